package com.dradera.mobile.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * For app view injection!
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface ViewInject {

    /**
     * The id of view
     */
    int value() default 0;

    /**
     * The id of view, written by name
     */
    int id() default 0;

    int ids() default 0;

}
