/*
 * Contract for receiving a newly chosen page position and reporting the current one.
 */
package com.dradera.mobile.core.widget;

public interface PagerChangeListener {

    void onPagerChange(int position);

    int getCurrentPosition();

}
