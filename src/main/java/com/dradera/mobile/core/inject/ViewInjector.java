/*
 * Fills annotated fields of an object by reflection: ViewInject fields receive views found through
 * ViewFinder, and ResInject fields receive values from ResourceLoader.load using the finder's
 * Context. Only fields declared on the object's own runtime class are visited, not inherited ones.
 * A field with both annotations gets only the view.
 */
package com.dradera.mobile.core.inject;

import android.app.Activity;
import android.view.View;

import com.dradera.mobile.core.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewInjector {

    public static void inject(Activity activity) {
        injectFields(activity, new ViewFinder(activity));
    }

    public static void inject(Object injectedSource, View sourceView) {
        injectFields(injectedSource, new ViewFinder(sourceView));
    }

    private static void injectFields(Object injectedSource, ViewFinder finder) {
        Class<?> srcClass = injectedSource.getClass();
        Field[] fields = srcClass.getDeclaredFields();

        if (fields == null || fields.length <= 0) {
            return;
        }

        for (Field field : fields) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject != null) {
                try {
                    // Takes the first non-zero of value, id and ids; for example, value 0 and id 7
                    // gives 7, and all three at 0 passes 0 to findView.
                    int id = viewInject.value() != 0 ? viewInject.value()
                            : viewInject.id() != 0 ? viewInject.id() : viewInject.ids();
                    View view = finder.findView(id);
                    // A null lookup leaves the field unchanged. Any thrown failure, such as a
                    // field type that cannot hold a View, is swallowed and also leaves the field
                    // as it was.
                    if (view != null) {
                        field.setAccessible(true);
                        field.set(injectedSource, view);
                    }
                } catch (Throwable e) {
                }
            } else {
                ResInject resInject = field.getAnnotation(ResInject.class);
                if (resInject != null) {
                    try {
                        Object resource = ResourceLoader.load(resInject.type(),
                                finder.getContext(), resInject.value());
                        if (resource != null) {
                            field.setAccessible(true);
                            // Field.set unboxes the wrapper returned by load, so an int field
                            // accepts Integer and a float field accepts Float; a mismatched type
                            // throws and is swallowed.
                            field.set(injectedSource, resource);
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }

}
