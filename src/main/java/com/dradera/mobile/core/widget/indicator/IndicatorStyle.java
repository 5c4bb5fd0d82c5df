/*
 * Maps indicator styles to int codes 0 to 2; fromValue scans values() in order and returns null
 * for an unknown code, so callers must handle null.
 */
package com.dradera.mobile.core.widget.indicator;

public enum IndicatorStyle {

    None(0),

    Triangle(1),

    Underline(2);

    public final int value;

    IndicatorStyle(int value) {
        this.value = value;
    }

    public static IndicatorStyle fromValue(int value) {
        IndicatorStyle mode = null;

        for (IndicatorStyle fillMode : values()) {
            if (fillMode.value == value) {
                mode = fillMode;
                break;
            }
        }

        return mode;
    }

}
