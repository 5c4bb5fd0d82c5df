/*
 * Selects which of four layouts MainPopup inflates and which preference key its click sets.
 */
package com.belsavex.pop;

public enum MainPopType {

    MAIN_POP_TYPE_FIRST,
    MAIN_POP_TYPE_SECOND,
    MAIN_POP_TYPE_THIRD,
    MAIN_POP_TYPE_FOURTH,

}
