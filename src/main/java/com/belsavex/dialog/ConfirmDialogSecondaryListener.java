/*
 * Click handler that passes the clicked view to its ConfirmDialog's notifyLeftClick; the dialog
 * decides what the click does.
 */
package com.belsavex.dialog;

import android.view.View;

class ConfirmDialogSecondaryListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    /**
     * @param dialog
     */
    ConfirmDialogSecondaryListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    	dialog.notifyLeftClick(v);
    }

}
