/*
 * Contract that returns a width for the tab at a given position.
 */
package com.dradera.mobile.core.widget;

public interface TabWidthProvider {

    int getTabWidth(int position);

}
