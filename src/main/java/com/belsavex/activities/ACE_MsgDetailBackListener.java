/*
 * Click listener for the message detail's left title view; it closes the activity through
 * finishActivity.
 */
package com.belsavex.activities;

import android.view.View;

class ACE_MsgDetailBackListener implements View.OnClickListener {
    final ACE_MsgDetail detail;

    ACE_MsgDetailBackListener(ACE_MsgDetail msgDetail) {
        super();
        detail = msgDetail;
    }

    public void onClick(View v) {
        detail.finishActivity();
    }
}
