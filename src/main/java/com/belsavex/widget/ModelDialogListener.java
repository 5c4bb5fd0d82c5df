/*
 * Stores the destination dialog's chosen destination as widget.value and shows it in contentText.
 * The value is read from the dialog, not from the callback's string.
 */
package com.belsavex.widget;

import com.belsavex.dialog.DestinationSelectListener;

class ModelDialogListener implements DestinationSelectListener {
    final ModelItemWidget widget;

    ModelDialogListener(ModelItemWidget modelItemWidget) {
        this.widget = modelItemWidget;
    }

    @Override
    public void onDestinationSelected(String str) {
        this.widget.value = this.widget.destinationDialog.getDestination();
        this.widget.contentText.setText((String) this.widget.value);
    }
}
