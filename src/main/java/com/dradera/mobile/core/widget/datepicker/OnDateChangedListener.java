/*
 * DatePicker calls this from setDate after a notified change, once the new date is already in
 * place.
 */
package com.dradera.mobile.core.widget.datepicker;

/**
 * Told when the user, or a new min or max date, changes the picker's date. The month is 0-based
 * like Calendar.MONTH.
 */
public interface OnDateChangedListener {

    void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
}
