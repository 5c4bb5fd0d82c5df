/*
 * Passes Home-key presses from the system broadcast on to the HomeWatcher given at construction.
 */
package com.belsavex.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver HomeWatcher registers for ACTION_CLOSE_SYSTEM_DIALOGS. The system sends that action
 * with a "reason" extra; "homekey" means the Home key was pressed, and then the watcher's
 * listener, if one is set, is told. Other reasons (recent apps, lock screen ...) are ignored.
 */
class HomeReceiver extends BroadcastReceiver {

    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";

    private final HomeWatcher watcher;

    HomeReceiver(HomeWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        // homeListener is read from the watcher on every broadcast, so setting or clearing it
        // later takes effect at once. A missing reason extra is null and simply fails the
        // comparison.
        if (REASON_HOME_KEY.equals(intent.getStringExtra(EXTRA_REASON))
                && watcher.homeListener != null) {
            watcher.homeListener.onHomePressed();
        }
    }
}
