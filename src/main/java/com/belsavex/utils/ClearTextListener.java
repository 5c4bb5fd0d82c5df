/*
 * Click listener that empties its EditText, which in turn fires any TextWatcher attached to that
 * field.
 */
package com.belsavex.utils;

import android.view.View;
import android.widget.EditText;

final class ClearTextListener implements View.OnClickListener {
    final EditText editText;

    ClearTextListener(EditText clearableEditText) {
        this.editText = clearableEditText;
    }

    @Override
    public void onClick(View arg0) {
        editText.setText("");
    }
}
