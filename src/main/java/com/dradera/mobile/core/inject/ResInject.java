package com.dradera.mobile.core.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * For app resource injection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface ResInject {

    /**
     * Resource id
     */
    int value();

    /**
     * Resource type
     */
    ResourceType type();
}
