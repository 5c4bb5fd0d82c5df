/*
 * Animation step for the two-page container, run once per timer tick. With a nonzero offset,
 * targetPage 0 moves the offset up until it reaches minus the content height and lands on page 1.
 * targetPage 1 moves it down to 0 and lands on page 0. Any other target stops the timer. Every
 * tick requests layout.
 */
package com.belsavex.widget;

import android.os.Handler;
import android.os.Message;

class ScrollPageHandler extends Handler {
    final ScrollViewContainer container;

    ScrollPageHandler(ScrollViewContainer container) {
        super();
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        if (container.offset != 0) {
            if (container.targetPage == 0) {
                // Each tick moves 13 * 0.5 = 6.5; with a content height of 650, the move takes 100
                // ticks.
                container.offset -= 13 * 0.5f;
                if (container.offset <= -container.contentHeight) {
                    container.offset = -container.contentHeight;
                    // Target 2 marks the move as finished. The offset stays nonzero here, so the
                    // next tick stops the timer.
                    container.targetPage = 2;// 动画结束了，切换页卡
                    container.currentPage = 1;
                    if (container.pageChangeListener != null) {
                        container.pageChangeListener.onPageChange(container.currentPage);
                    }
                }
            } else if (container.targetPage == 1) {
                container.offset += 13 * 0.5f;
                if (container.offset >= 0) {
                    container.offset = 0;
                    container.targetPage = 2;// 动画结束了，切换页卡
                    container.currentPage = 0;
                    if (container.pageChangeListener != null) {
                        container.pageChangeListener.onPageChange(container.currentPage);
                    }
                }
            } else {
                container.scroller.stopTimer();
            }
        }
        container.requestLayout();
    }
}
