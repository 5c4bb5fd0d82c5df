/*
 * Keeps widget.currentValue in step with the number field's text after each edit. The before and
 * on-change hooks do nothing.
 */
package com.belsavex.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class NumTextWatcher implements TextWatcher {
    final NumberFormWdiget widget;

    NumTextWatcher(NumberFormWdiget numberFormWdiget) {
        this.widget = numberFormWdiget;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            if (TextUtils.isEmpty(editable.toString())) {
                // -1 marks an empty field.
                this.widget.currentValue = -1;
            } else {
                this.widget.currentValue = (long) Integer.parseInt(editable.toString());
            }
        } catch (Exception e) {
            // Non-numeric text, or a number beyond int range such as 3000000000, sets one above
            // maxValue, outside the allowed range.
            this.widget.currentValue = this.widget.maxValue + 1;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
