/*
 * Handler callback that advances the text switcher and sets its text from the message object.
 * Returning false lets the Handler's own handleMessage run too.
 */
package com.belsavex.widget;

import android.os.Handler;
import android.os.Message;

class SwitcherHandler implements Handler.Callback {
    final AutoScrollTextSwitcher switcher;

    SwitcherHandler(AutoScrollTextSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switcher.showNext();
        switcher.setCurrentText(msg.obj.toString());
        return false;
    }
}
