/*
 * Internal text watcher for the delete-enabled edit text. It shows or hides the right-side delete
 * icon according to the text length, and passes each of the three callbacks on to the optional
 * outer watcher held in textWatcher.
 */
package com.belsavex.widget;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {

    final WithDeteleEditText editText;

    EditTextWatcher(WithDeteleEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // Same sizing as the focus listener uses, a square half the measured height, so both
            // paths show the same icon.
            editText.deleteDrawable.setBounds(0, 0, editText.getMeasuredHeight() / 2, editText.getMeasuredHeight() / 2);
            editText.updateDrawables(null, null, editText.deleteDrawable, null);
        } else {
            editText.updateDrawables(null, null, null, null);
        }

        // The outer watcher runs after the icon update, so it sees the icon already set.
        if (editText.textWatcher != null) {
            editText.textWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (editText.textWatcher != null) {
            editText.textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.textWatcher != null) {
            editText.textWatcher.onTextChanged(s, start, before, count);
        }
    }
}
