/*
 * Closes its AddPicDialog on click through cancel(), which, unlike dismiss(), also runs any
 * OnCancelListener set on the dialog.
 */
package com.belsavex.dialog;

import android.view.View;

class AddPicCancelListener implements View.OnClickListener {
    
    final AddPicDialog dialog;
    
    
    /**
     * @param dialog
     */
    AddPicCancelListener(AddPicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    	dialog.cancel();
    }
}
