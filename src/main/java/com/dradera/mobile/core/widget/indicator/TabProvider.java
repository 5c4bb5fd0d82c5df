/*
 * Contract exposing a tab count and a per-index tab width.
 */
package com.dradera.mobile.core.widget.indicator;

public interface TabProvider {

    int getTabCount();

    int getTabWidth(int index);

}
