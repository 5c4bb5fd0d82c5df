/*
 * Click handler that dismisses its ConfirmDialog directly, so the dialog closes without triggering
 * its cancel callbacks.
 */
package com.belsavex.dialog;

import android.view.View;

class ConfirmDialogDismissListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    /**
     * @param dialog
     */
    ConfirmDialogDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
