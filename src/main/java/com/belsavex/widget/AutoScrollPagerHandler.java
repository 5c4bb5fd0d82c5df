/*
 * Drives the pager's automatic paging. Each message with what 0 scrolls one page at the slower
 * auto duration factor, then puts the default factor back and schedules the next message, so the
 * cycle keeps itself going.
 */
package com.belsavex.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollPagerHandler extends Handler {
    final AutoScrollViewPager pager;

    AutoScrollPagerHandler(
            AutoScrollViewPager autoScrollViewPager) {
        super();
        this.pager = autoScrollViewPager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                pager.durationScroller.setScrollDurationFactor(pager.autoScrollDurationFactor);
                // The auto factor applies to this one scroll only. The next delay adds the scroll
                // duration to the interval, so the following tick waits until this scroll has
                // finished.
                pager.scrollOnce();
                // 恢复duration
                pager.durationScroller.setScrollDurationFactor(pager.defaultDurationFactor);
                // 发送message
                pager.sendScrollMessage(pager.interval + pager.durationScroller.getDuration());
                break;
            default:
                break;
        }
    }
}
