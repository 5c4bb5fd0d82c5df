/*
 * Handles both the close and the confirm taps in ProDetailDialog: it reports the tapped view's id
 * and the dialog's mode to the callback, then dismisses the dialog.
 */
package com.belsavex.dialog;

import android.view.View;

class ProDetailClickListener implements View.OnClickListener {

    final ProDetailDialog dialog;

    /**
     * @param dialog
     */
    ProDetailClickListener(ProDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    	dialog.callback.onOKClickListener(v.getId() ,dialog.mode);
    	dialog.dismiss();        
    }

}
