/*
 * Callback interface receiving an int tab index on selection.
 */
package com.dradera.mobile.core.widget.indicator;

public interface OnTabSelectedListener {

    void onTabSelected(int index);

}
