/*
 * Keeps a DatePicker within a fixed minimum and maximum date. Each change is first echoed to a
 * TextView. A date outside the range is then replaced by the nearest bound, both in that text and
 * in the picker. The bounds are turned into milliseconds once in the constructor with
 * CommonUtils.getDateMillis, and each new selection is compared against them.
 */
package com.belsavex.utils;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.TextView;

class DateRangeChangeListener implements DatePicker.OnDateChangedListener {
	private long minMillis;// 最小的时间
	private long maxMillis;// 最大的时间

	private int minYear, maxYear;
	private int minMonth, maxMonth;
	private int minDay, maxDay;
	private TextView dateView;

	public DateRangeChangeListener(int minYear, int minMonth, int minDay, int maxYear,
			int maxMonth, int maxDay, Dialog dialog, TextView dateView) {
		// The month arguments are zero-based, like the picker's own, and are stored that way; that
		// is why they are displayed with 1 added.
		minMillis = CommonUtils.getDateMillis(minYear, minMonth, minDay);
		maxMillis = CommonUtils.getDateMillis(maxYear, maxMonth, maxDay);
		this.minYear = minYear;
		this.minMonth = minMonth;
		this.minDay = minDay;
		this.maxYear = maxYear;
		this.maxMonth = maxMonth;
		this.maxDay = maxDay;
		this.dateView = dateView;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {


		dateView.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth
				+ "日");
		long longTime = CommonUtils.getDateMillis(year, monthOfYear, dayOfMonth);
		if (longTime < minMillis) {// 选择的日期早于最小日期
			dateView.setText(minYear + "年" + (minMonth + 1) + "月" + minDay
					+ "日");
			// Re-initialising with this same listener keeps clamping active for later changes.
			view.init(minYear, minMonth, minDay, this);
		} else if (longTime > maxMillis) {// 选择的日期晚于最大日期
			dateView.setText(maxYear + "年" + (maxMonth + 1) + "月" + maxDay
					+ "日");
			view.init(maxYear, maxMonth, maxDay, this);
		}

	}
}
