/*
 * Focus listener that shows the paired clear button when the field gains focus and already holds
 * text, and hides the button whenever focus is lost.
 */
package com.belsavex.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class ClearButtonFocusListener implements
		View.OnFocusChangeListener {
	final EditText editText;
	final ImageView clearButton;

	ClearButtonFocusListener(EditText clearableEditText,
			ImageView clearButton) {
		this.editText = clearableEditText;
		this.clearButton = clearButton;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus on an empty field leaves the button's visibility unchanged.
		if (hasFocus) {
			String inputText = editText.getText().toString();
			if (null != inputText && inputText.length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			}
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}
}
