/*
 * Shows the delete icon on the right of the edit text only while it has focus and holds text.
 * Losing focus or having empty text removes all compound drawables.
 */
package com.belsavex.widget;

import android.view.View;

class EditTextFocusListener implements android.view.View.OnFocusChangeListener {
    final WithDeteleEditText editText;

    EditTextFocusListener(WithDeteleEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String text = editText.getText().toString();
            if (text != null && text.length() > 0) {
                // The icon is a square half the measured height, e.g. 40 by 40 for an 80 px tall
                // field.
                editText.deleteDrawable.setBounds(0, 0, editText.getMeasuredHeight() / 2, editText.getMeasuredHeight() / 2);
                editText.updateDrawables(null, null, editText.deleteDrawable, null);
            } else {
                editText.updateDrawables(null, null, null, null);
            }
        } else {
            editText.updateDrawables(null, null, null, null);
        }
    }
}
