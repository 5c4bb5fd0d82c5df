/*
 * Click listener that cancels the given dialog; cancelling also notifies any cancel listener set
 * on that dialog.
 */
package com.belsavex.utils;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    final Dialog dialog;

    DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
