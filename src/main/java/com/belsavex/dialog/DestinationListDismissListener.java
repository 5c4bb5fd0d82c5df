/*
 * Click handler that only dismisses its DialogDestinationList and calls no selection callback.
 */
package com.belsavex.dialog;

import android.view.View;

class DestinationListDismissListener implements View.OnClickListener {

    final DialogDestinationList list;

    /**
     * @param list
     */
    DestinationListDismissListener(DialogDestinationList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.dismiss();
    }

}
