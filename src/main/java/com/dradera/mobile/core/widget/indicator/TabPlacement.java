/*
 * Maps tab placement to int codes 0 and 1; fromValue returns the matching constant by linear scan,
 * or null for any other code, e.g. 2.
 */
package com.dradera.mobile.core.widget.indicator;

public enum TabPlacement {

    Bottom(0),

    Top(1);

    public final int value;

    TabPlacement(int value) {
        this.value = value;
    }

    public static TabPlacement fromValue(int placementValue) {
        TabPlacement tabPlacement = null;

        for (TabPlacement v : values()) {
            if (v.value == placementValue) {
                tabPlacement = v;
                break;
            }
        }

        return tabPlacement;
    }

}
