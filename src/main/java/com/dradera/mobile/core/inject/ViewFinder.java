/*
 * Wraps either an Activity or a View so that view lookup and Context retrieval work the same way
 * for both; getContext prefers the view, then the activity.
 */
package com.dradera.mobile.core.inject;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceActivity;
import android.view.View;

public class ViewFinder {

    private Activity activity;
    private PreferenceActivity preferenceActivity;
    private View view;

    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    public ViewFinder(View view) {
        this.view = view;
    }

    public Context getContext() {
        Context context = null;
        if (view != null) {
            context = view.getContext();
        } else if (activity != null) {
            context = activity;
        } else if (preferenceActivity != null) {
            context = preferenceActivity;
        }
        return context;
    }

    /**
     * Searches the activity when one was given, otherwise the view's subtree, so an instance built
     * from a null View throws NullPointerException here.
     */
    public View findView(int viewId) {
        return activity == null ? view.findViewById(viewId) : activity.findViewById(viewId);
    }

}
