package com.dradera.mobile.core.util;

/**
 * SELECED is spelled as used throughout; renaming it changes every reference.
 */
public enum ItemState {
    //可见
    VISIBLE,

    //排斥的
    HIDE,

    //已选的
    SELECED
}
