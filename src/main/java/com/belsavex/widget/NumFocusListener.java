/*
 * On any focus change, gaining or losing, an empty number field is reset to minValue and its text
 * refreshed.
 */
package com.belsavex.widget;

import android.text.TextUtils;
import android.view.View;

class NumFocusListener implements View.OnFocusChangeListener {
    final NumberFormWdiget widget;

    NumFocusListener(NumberFormWdiget numberFormWdiget) {
        this.widget = numberFormWdiget;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (TextUtils.isEmpty(this.widget.et_number.getText().toString())) {
            this.widget.currentValue = this.widget.minValue;
            this.widget.refreshText(false);
        }
    }
}
