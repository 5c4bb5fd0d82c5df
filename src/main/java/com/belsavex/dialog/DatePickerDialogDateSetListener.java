/*
 * Connects the date picker's change events to DatePickerDialog: each change passes year,
 * monthOfYear and dayOfMonth unchanged to updateDateText, so the dialog's text follows the picker.
 */
package com.belsavex.dialog;

import com.dradera.mobile.core.widget.datepicker.DatePicker;
import com.dradera.mobile.core.widget.datepicker.OnDateChangedListener;

class DatePickerDialogDateSetListener implements OnDateChangedListener {
    final DatePickerDialog dialog;

    DatePickerDialogDateSetListener(DatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        dialog.updateDateText(year, monthOfYear, dayOfMonth);
    }
}
