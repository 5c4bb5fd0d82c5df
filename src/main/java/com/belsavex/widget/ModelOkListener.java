/*
 * Handles the dialog's OK. The entered string becomes both the shown text and widget.value. It is
 * broadcast when sendBroadcastOnChange is set, and passed to dataChangeListener if one is
 * registered.
 */
package com.belsavex.widget;

import com.belsavex.dialog.DialogOkListener;

class ModelOkListener implements DialogOkListener {
    final ModelItemWidget widget;

    ModelOkListener(ModelItemWidget modelItemWidget) {
        this.widget = modelItemWidget;
    }

    @Override
    public void onOkClickListener(String str) {
        this.widget.contentText.setText(str);
        this.widget.value = str;
        if (this.widget.sendBroadcastOnChange) {
            this.widget.sendBroadcastValue();
        }
        if (this.widget.dataChangeListener == null) {
            return;
        }
        // Without a modelItem the listener still fires, with a null model.
        if (this.widget.modelItem != null) {
            this.widget.dataChangeListener.onDataChange(this.widget.modelItem.Model, this.widget.value);
        } else {
            this.widget.dataChangeListener.onDataChange(null, this.widget.value);
        }
    }
}
