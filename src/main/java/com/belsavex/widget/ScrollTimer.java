/*
 * Owns one java.util.Timer and at most one repeating task that posts a message to the given
 * handler each period. startTimer replaces any running task; stopTimer cancels it.
 */
package com.belsavex.widget;

import android.os.Handler;

import java.util.Timer;

class ScrollTimer {
    private Timer timer;
    private ScrollTimerTask timerTask;
    private Handler handler;
    final ScrollViewContainer container;

    public ScrollTimer(ScrollViewContainer container, Handler handler) {
        this.container = container;
        this.handler = handler;
        timer = new Timer();
    }

    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void startTimer(long time) {
        // Cancelling first keeps two tasks from posting at once.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // A new task is made each time, because a cancelled TimerTask cannot be scheduled again.
        timerTask = new ScrollTimerTask(this, handler);
        // 每time毫秒执行一次
        timer.schedule(timerTask, 0, time);
    }
}
