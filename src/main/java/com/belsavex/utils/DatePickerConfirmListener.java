/*
 * Confirm-button listener that cancels the date dialog and writes the picker's current date into a
 * TextView in the 年/月/日 pattern.
 */
package com.belsavex.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

final class DatePickerConfirmListener implements View.OnClickListener {
	final Dialog dialog;
	final TextView textView;
	final DatePicker datePicker;

	DatePickerConfirmListener(Dialog dialog, TextView t, DatePicker time) {
		this.dialog = dialog;
		this.textView = t;
		this.datePicker = time;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// DatePicker months are zero-based, so 1 is added; a picked March is shown as 3月.
		textView.setText(datePicker.getYear() + "年" + (datePicker.getMonth() + 1)
				+ "月" + datePicker.getDayOfMonth() + "日");
	}
}
