/*
 * Runs each time the switcher task posts a message: it advances the switcher to its next child and
 * refreshes that child's text.
 */
package com.belsavex.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollSwitcherCallback implements Handler.Callback {

    final AutoScrollViewSwitcher switcher;

    AutoScrollSwitcherCallback(AutoScrollViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public boolean handleMessage(Message msg) {
        //修改子控件中显示的内容
        switcher.showNext();
        switcher.setCurrentText(switcher.getCurrentView());
        // Returning false lets the Handler go on to its own handleMessage.
        return false;
    }
}
