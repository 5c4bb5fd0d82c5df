/*
 * Receives the new page index, 0 or 1, when the scroll container finishes moving.
 */
package com.belsavex.widget;

public interface OnPageChangeListener {
    void onPageChange(int currentPage);
}
