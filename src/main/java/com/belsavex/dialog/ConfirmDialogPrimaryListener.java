/*
 * Click handler that passes the clicked view to its ConfirmDialog's notifyRightClick, leaving the
 * reaction to the dialog.
 */
package com.belsavex.dialog;

import android.view.View;

class ConfirmDialogPrimaryListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    /**
     * @param dialog
     */
    ConfirmDialogPrimaryListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.notifyRightClick(v);
    }

}
