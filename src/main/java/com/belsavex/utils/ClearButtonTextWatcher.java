/*
 * Keeps a clear button's visibility in step with its EditText on every edit: the button is visible
 * while the field holds text and gone when it is empty. The before-change and after-change
 * callbacks do nothing.
 */
package com.belsavex.utils;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class ClearButtonTextWatcher implements TextWatcher {
	final EditText editText;
	final ImageView clearButton;

	ClearButtonTextWatcher(EditText clearableEditText,
			ImageView clearButton) {
		this.editText = clearableEditText;
		this.clearButton = clearButton;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only whether the field's whole current text is empty matters, so start, before and count
		// are ignored.
		String inputText = editText.getText().toString();
		if (null != inputText && inputText.length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
	}
}
