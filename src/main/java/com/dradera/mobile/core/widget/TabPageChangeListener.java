/*
 * Keeps a PagerSlidingTabStrip's scroll position and indicator in step with its ViewPager, and
 * forwards every callback to the strip's delegatePageListener when one is set.
 */
package com.dradera.mobile.core.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // When the pager settles, scrolling to the current item with zero offset removes any
            // partial offset left over from the last drag.
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);

        }

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        // The position and offset stored here are state on the strip; it is redrawn from them by
        // the invalidate below.
        strip.currentPositionOffset = positionOffset;

        View tabView = strip.tabsContainer.getChildAt(position);
        // Example: at positionOffset 0.25 on a tab 200 px wide, an offset of 50 is passed to
        // scrollToChild.
        int offset = (int) (positionOffset * tabView.getWidth());
        strip.scrollToChild(position, offset);

        strip.invalidate();

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
    }

}
