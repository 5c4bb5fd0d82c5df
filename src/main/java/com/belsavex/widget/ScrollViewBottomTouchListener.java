/*
 * Touch listener on the lower scroll view. It sets canScrollDown only while page 1 is shown and
 * the scroll view is at its top. It never consumes the event, so the scroll view still scrolls.
 */
package com.belsavex.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollViewBottomTouchListener implements View.OnTouchListener {

    final ScrollViewContainer container;

    ScrollViewBottomTouchListener(ScrollViewContainer container) {
        this.container = container;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ScrollView sv = (ScrollView) v;
        if (sv.getScrollY() == 0 && container.currentPage == 1) {
            container.canScrollDown = true;
        } else {
            container.canScrollDown = false;
        }
        return false;
    }
}
