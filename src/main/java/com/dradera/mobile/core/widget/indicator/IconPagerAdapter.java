package com.dradera.mobile.core.widget.indicator;

/**
 * Index range matches getCount(), which indicators use to size the icon row.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Get the number of pages in the adapter.
     */
    int getCount();
}
