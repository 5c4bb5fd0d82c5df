/*
 * Click handler tied to a ConfirmDialog; its onClick performs no action, so a click neither closes
 * the dialog nor notifies anyone.
 */
package com.belsavex.dialog;

import android.view.View;

class ConfirmDialogNoOpListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    /**
     * @param dialog
     */
    ConfirmDialogNoOpListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        
        //a no-op listener.
    }

}
