/*
 * Task that only posts an empty message to its handler, so the scroll step runs on the handler's
 * thread rather than the timer's.
 */
package com.belsavex.widget;

import android.os.Handler;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask {
    private Handler handler;
    final ScrollTimer owner;

    public ScrollTimerTask(ScrollTimer scrollTimer, Handler handler) {
        super();
        owner = scrollTimer;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.obtainMessage().sendToTarget();
    }
}
