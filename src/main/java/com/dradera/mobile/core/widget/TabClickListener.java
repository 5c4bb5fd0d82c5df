/*
 * Handles clicks on the tab at a fixed position. It switches the strip's ViewPager to that page,
 * or, when no pager is attached, passes the position to the strip's pagerChangeListener if one is
 * set.
 */
package com.dradera.mobile.core.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (strip.pager != null) {
            strip.pager.setCurrentItem(position);
        } else {
            if (strip.pagerChangeListener != null) {
                strip.pagerChangeListener.onPagerChange(position);
            }
        }
    }

}
