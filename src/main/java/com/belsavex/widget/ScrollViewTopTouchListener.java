/*
 * Touch listener on the upper scroll view. It sets canScrollUp only while page 0 is shown and the
 * view is scrolled to its bottom. Returning false leaves the touch to the scroll view.
 */
package com.belsavex.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollViewTopTouchListener implements View.OnTouchListener {
    final ScrollViewContainer container;

    ScrollViewTopTouchListener(ScrollViewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        ScrollView sv = (ScrollView) v;
        // The bottom is reached when scrollY equals child height minus view height, e.g. 1500 -
        // 800 = 700.
        if (sv.getScrollY() == sv.getChildAt(0).getMeasuredHeight()
                - sv.getMeasuredHeight()
                && container.currentPage == 0) {
            container.canScrollUp = true;
        } else {
            container.canScrollUp = false;
        }
        return false;
    }
}
