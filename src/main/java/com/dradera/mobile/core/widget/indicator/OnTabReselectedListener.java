/*
 * Callback interface receiving an int tab index on reselection.
 */
package com.dradera.mobile.core.widget.indicator;

public interface OnTabReselectedListener {

    void onTabReselected(int index);

}
