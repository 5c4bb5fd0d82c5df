/*
 * Reports a tap on the edit button to the adapter's listener as onLeftClick, with the row position
 * read from the button's tag. The listener is read at tap time, and taps are dropped while none is
 * set.
 */
package com.belsavex.clientManagerModule.adapter;

import android.view.View;

class ScheduleAlertLeftClickListener implements View.OnClickListener {

    final ScheduleAlertViewHolder holder;

    ScheduleAlertLeftClickListener(ScheduleAlertViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ScheduleAlertClickListener listener = holder.adapter.listener;
        if (listener != null) {
            int position = (Integer) v.getTag();
            listener.onLeftClick(v, position);
        }
    }
}
