/*
 * Handles the confirm dialog's leave choice by closing the dialog, then finishing
 * ACP_SelectFileList with a right-out animation.
 */
package com.belsavex.picture.activities;

import android.view.View;

import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.dialog.ConfirmDialog;

class CancelClickListener implements View.OnClickListener {
    final ACP_SelectFileList activity;
    final ConfirmDialog dialog;

    CancelClickListener(ACP_SelectFileList a, ConfirmDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
    }
}
