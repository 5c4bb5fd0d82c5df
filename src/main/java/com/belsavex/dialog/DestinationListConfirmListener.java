/*
 * Confirm-button handler for DialogDestinationList: if a selection callback was supplied it is
 * called with null rather than with any chosen text, and the list dialog is dismissed either way.
 */
package com.belsavex.dialog;

import android.view.View;

class DestinationListConfirmListener implements View.OnClickListener {

    final DialogDestinationList list;

    final DestinationSelectListener callback;

    /**
     * @param list
     */
    DestinationListConfirmListener(DialogDestinationList list,
            DestinationSelectListener callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        if (callback != null) {
            callback.onDestinationSelected(null);
        }

        list.dismiss();
    }

}
