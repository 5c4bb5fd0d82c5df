package com.belsavex.clientManagerModule.adapter;

import android.view.View;

/**
 * Callbacks for a schedule alert row's two buttons.
 */
public interface ScheduleAlertClickListener {
    void onLeftClick(View v, int position);
    void onRigthClick(View v, int position);
}
