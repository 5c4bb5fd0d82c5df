/*
 * Timer task that picks the next rolling item by cycling a tick counter over the item list and
 * posts its text to the switcher's handler, so views are not touched from the timer thread.
 */
package com.belsavex.widget;

import android.os.Message;

import com.belsavex.bean.RollinglistBean;

import java.util.TimerTask;

class AutoScrollSwitcherTask extends TimerTask {
    final AutoScrollViewSwitcher switcher;

    AutoScrollSwitcherTask(AutoScrollViewSwitcher switcher) {
        super();
        this.switcher = switcher;
    }

    @Override
    public void run() {
        if (switcher.getCurrentView() != null && switcher.items != null) {
            // With 3 items, ticks 0, 1, 2, 3 give indexes 0, 1, 2, 0.
            switcher.currentIndex = switcher.tickCount % switcher.items.size();
            Message msg = Message.obtain();
            msg.obj = ((RollinglistBean.RollinglistItemBean) switcher.items.get(switcher.currentIndex)).toString();
            switcher.handler.sendMessage(msg);
        }
        // The counter advances even on ticks that send no message.
        switcher.tickCount++;
    }
}
