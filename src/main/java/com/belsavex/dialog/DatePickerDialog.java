/*
 * A date-picker dialog that keeps the picked day as a formatted string and hands it to a
 * DialogOkListener when OK is pressed. A setupWith method must run first, to initialize the picker
 * with a default day, the change listener and the callback. After that, picker changes are routed
 * to DatePickerDialogDateSetListener, and updateDateText refreshes selectedDate and the title.
 * setMinDateMillis and setMaxDateMillis widen the bounds by one second when a bound falls within a
 * second of now. Year, month and day survive instance-state save and restore, but the callback
 * does not.
 */
package com.belsavex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradera.mobile.core.widget.BaseDialog;
import com.dradera.mobile.core.widget.datepicker.DatePicker;
import com.dradera.mobile.core.widget.datepicker.OnDateChangedListener;
import com.belsavex.R;
import com.belsavex.utils.DateUtils;

public class DatePickerDialog extends BaseDialog implements View.OnClickListener {
	/**
	 * Formatted by DateUtils.formatDay; it stays null until updateDateText first runs, and that
	 * null value is what OK would report.
	 */
	private String				  selectedDate;
	private Button                okButton;
	private Button				  cancelButton;
	private DatePicker            datePicker;
	private TextView              titleText;
	private DialogOkListener      callback;
	private Context				  context;
	/**
	 * Starts true and is reset to true whenever the title shows a date, so switching to calendar
	 * view clears the title once rather than on every change.
	 */
	private boolean               pendingReset     = true;
	/**
	 * Passed to every datePicker.init call, including after state restore, so picker changes keep
	 * reaching this dialog.
	 */
	private OnDateChangedListener dateChangedListener = new DatePickerDialogDateSetListener(this);

	public DatePickerDialog(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		setContentView(R.layout.dialog_picker_date);
		titleText = (TextView) findViewById(R.id.tv_date_picker_title);
		datePicker = (DatePicker) findViewById(R.id.dp_date_picker);
		cancelButton = (Button) findViewById(R.id.btn_date_picker_cancel);
		okButton = (Button) findViewById(R.id.btn_date_picker_ok);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}


	/**
	 * @Description:设置可选择的日期范围
	 */
	public void setDateRange(){
		datePicker.setMinDate(DateUtils.getCurrentTime());
		datePicker.setMaxDate(DateUtils.getCurrentMillis());
	}

	/**
	 * Example: with now = T and minDateMillis = T + 200, the difference is under 1000, so the
	 * minimum becomes T - 800; values a second or more away are used as given.
	 */
	public void setMinDateMillis(long minDateMillis){
		if(Math.abs(minDateMillis - System.currentTimeMillis()) < 1000){
			minDateMillis = minDateMillis - 1000;
		}
		datePicker.setMinDate(minDateMillis);
	}

	/**
	 * setDateRange's bounds are immediately replaced by the two explicit limits. Nothing here
	 * calls show().
	 */
	public void showWithLimits(long minDate, long maxDate){
		setDateRange();
		setMinDateMillis(minDate);
		setMaxDateMillis(maxDate);
	}

	/**
	 * 设置默认值，弹出时app会选中你给设置的日期
	 * @param defaultDate
	 * @param callback
	 */
	public void setupWithDate(long defaultDate, DialogOkListener callback,
			long minDate, long maxDate) {
		datePicker.init(DateUtils.getYear(defaultDate), DateUtils.getMonth(defaultDate),
				DateUtils.getDayOfMonth(defaultDate), dateChangedListener);
		updateDateText(DateUtils.getYear(defaultDate), DateUtils.getMonth(defaultDate),
				DateUtils.getDayOfMonth(defaultDate));
		this.callback = callback;
		setMaxDateMillis(maxDate);
		setMinDateMillis(minDate);
	}

	/**
	 * 设置默认值，弹出时app会选中你给设置的日期
	 * @param defaultDateStr
	 * @param callback
	 */
	public void setupWithDateString(String defaultDateStr, DialogOkListener callback) {
		if(TextUtils.isEmpty(defaultDateStr)){
			defaultDateStr = DateUtils.formatDay(System.currentTimeMillis());
		}
		datePicker.init(DateUtils.getYearFromString(defaultDateStr), DateUtils.getMonthFromString(defaultDateStr),
				DateUtils.getDayFromString(defaultDateStr), dateChangedListener);
		updateDateText(DateUtils.getYearFromString(defaultDateStr), DateUtils.getMonthFromString(defaultDateStr),
				DateUtils.getDayFromString(defaultDateStr));
		if(null != callback){
			this.callback = callback;
		}
	}

	final void updateDateText(int year, int monthOfYear, int dayOfMonth){
		// selectedDate follows every change; the title shows it only while the calendar view is
		// hidden.
		long dateMillis = DateUtils.toMillis(year, monthOfYear, dayOfMonth);
		selectedDate = DateUtils.formatDay(dateMillis);
		if(!datePicker.getCalendarViewShown()){
			String dateStr = DateUtils.formatDateTime(dateMillis);
			titleText.setText(dateStr);
			pendingReset = true;
		}else{
			if(pendingReset){
				pendingReset = false;
				titleText.setText("");
			}
		}
	}

	/**
	 * Mirror of setMinDateMillis: a maximum within one second of now is pushed 1000 ms later.
	 */
	public void setMaxDateMillis(long maxDateMillis){
		if(Math.abs(maxDateMillis - System.currentTimeMillis()) < 1000){
			maxDateMillis = maxDateMillis + 1000;
		}
		datePicker.setMaxDate(maxDateMillis);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed for both buttons; only OK reports selectedDate, and only if a
		// callback is set.
		dismiss();
		switch (v.getId()) {
            case R.id.btn_date_picker_ok:
                if (callback != null) {
                    callback.onOkClickListener(selectedDate);
                }
                break;
            default:
                break;
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The keys must match those written in onSaveInstanceState; a missing key reads as 0.
		int year = savedInstanceState.getInt("year");
		int month = savedInstanceState.getInt("month");
		int day = savedInstanceState.getInt("day");
		datePicker.init(year, month, day, dateChangedListener);
	}


	@Override
	public Bundle onSaveInstanceState() {
		// Only the picker position is saved; the callback, bounds and title text are not.
		Bundle state = super.onSaveInstanceState();
		state.putInt("year", datePicker.getYear());
		state.putInt("month", datePicker.getMonth());
		state.putInt("day", datePicker.getDayOfMonth());
		return state;
	}
}
