/*
 * Builds a date picker from three NumberPickers side by side (year, month and day) and keeps the
 * chosen date in one Calendar. Every change goes through setDate, whether it comes from a spinner,
 * init, setMinDate or setMaxDate. setDate clamps the date to the limits and calls updateSpinners
 * to narrow and refresh all three wheels. Only then does it tell the listener, and only if asked
 * to. The spinner listener reads all three wheels together, so turning any one of them rebuilds
 * the whole date.
 */
package com.dradera.mobile.core.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day spinners with the calls of android.widget.DatePicker that the app uses.
 * Months are 0-based like Calendar.MONTH. The date always stays within the min and max dates
 * (1900-01-01 to 2100-12-31 until set), and each spinner only offers values inside that range.
 */
public class DatePicker extends LinearLayout {

    /**
     * Created in the constructor in this order, which is also their left-to-right order in the
     * row; updateSpinners and the spinner listener read them.
     */
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    /** The current date and the limits, all at the start of their day. */
    private final Calendar current = Calendar.getInstance();
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();

    private OnDateChangedListener listener;

    /**
     * All three wheels share this listener, and it reads them when it is called, so it only runs
     * once the constructor has created them. For example, on 31 January 2023 the user turns the
     * month wheel to 2. first becomes 1 February 2023, whose last day is 28, so setDate gets
     * (2023, 1, 28) instead of rolling over into March.
     */
    private final NumberPicker.OnValueChangeListener spinnerListener =
            new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int year = yearPicker.getValue();
                    // Back to Calendar's 0-based month.
                    int month = monthPicker.getValue() - 1;
                    // A day past the end of the new month moves to that month's last day
                    Calendar first = Calendar.getInstance();
                    first.clear();
                    first.set(year, month, 1);
                    int day = Math.min(dayPicker.getValue(),
                            first.getActualMaximum(Calendar.DAY_OF_MONTH));
                    setDate(year, month, day, true);
                }
            };

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);

        // clear() zeroes the time of day, so the default limits already sit at the start of their
        // day, as the comparisons in setDate expect.
        minDate.clear();
        minDate.set(1900, Calendar.JANUARY, 1);
        maxDate.clear();
        maxDate.set(2100, Calendar.DECEMBER, 31);
        // current starts as today; zeroing its time makes it comparable to the limits.
        // updateSpinners needs the three wheels created above.
        startOfDay(current);
        updateSpinners();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Values change by scrolling only, never by typing
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(spinnerListener);
        // A width of 0 with weight 1 gives the three wheels equal shares of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * Sets the date without telling the listener, then keeps the listener for later changes.
     */
    public void init(int year, int monthOfYear, int dayOfMonth,
                     OnDateChangedListener onDateChangedListener) {
        setDate(year, monthOfYear, dayOfMonth, false);
        // A null listener is allowed; setDate checks for it before every call.
        listener = onDateChangedListener;
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The earliest selectable day. A max date before it moves up to it; a current date before it
     * moves to it and the listener is told.
     */
    public void setMinDate(long minDateMillis) {
        minDate.setTimeInMillis(minDateMillis);
        // The time of day is zeroed, so a limit given in the middle of a day still allows that
        // whole day.
        startOfDay(minDate);
        if (maxDate.before(minDate)) {
            // Example: with a max of 2020-01-01, a new min of 2020-06-01 leaves one selectable
            // day, 2020-06-01.
            maxDate.setTimeInMillis(minDate.getTimeInMillis());
        }
        // Re-applying the current date clamps it against the new limits and narrows the wheels,
        // even when the date itself stays the same.
        setDate(getYear(), getMonth(), getDayOfMonth(), true);
    }

    /**
     * The latest selectable day. A min date after it moves down to it; a current date after it
     * moves to it and the listener is told.
     */
    public void setMaxDate(long maxDateMillis) {
        maxDate.setTimeInMillis(maxDateMillis);
        startOfDay(maxDate);
        if (minDate.after(maxDate)) {
            minDate.setTimeInMillis(maxDate.getTimeInMillis());
        }
        setDate(getYear(), getMonth(), getDayOfMonth(), true);
    }

    /**
     * Always false: this picker has spinners only, no calendar view.
     */
    public boolean getCalendarViewShown() {
        return false;
    }

    /**
     * Moves to the given date (out-of-range fields roll over, as in a lenient Calendar), clamped
     * to the limits. The listener is told only when notify is set and the date really changed.
     */
    private void setDate(int year, int month, int day, boolean notify) {
        // Taken before clear() and compared after clamping, so a clamp back to the same day counts
        // as no change.
        long before = current.getTimeInMillis();
        current.clear();
        // Out-of-range fields roll over: (2023, 1, 30) becomes 2 March 2023. The spinner listener
        // caps the day first, so only direct callers depend on this.
        current.set(year, month, day);
        if (current.before(minDate)) {
            // Copying the limit's millis keeps current at the start of its day.
            current.setTimeInMillis(minDate.getTimeInMillis());
        } else if (current.after(maxDate)) {
            current.setTimeInMillis(maxDate.getTimeInMillis());
        }
        // NumberPicker.setValue does not call the change listener, so refreshing the wheels here
        // does not re-enter setDate.
        updateSpinners();
        if (notify && listener != null && before != current.getTimeInMillis()) {
            listener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    /** Narrows each spinner to the values allowed around the current date and shows it. */
    private void updateSpinners() {
        // Example: min 2020-03-15 and current 2020-03-20 give a year wheel from 2020 to the max
        // year, a month wheel of 3 to 12 and a day wheel of 15 to 31. Moving to April 2020 sets
        // the day wheel back to 1 to 30.
        int year = getYear();
        int month = getMonth();
        boolean minYear = year == minDate.get(Calendar.YEAR);
        boolean maxYear = year == maxDate.get(Calendar.YEAR);
        // A month can only be the limit's month when the year is also the limit's year.
        boolean minMonth = minYear && month == minDate.get(Calendar.MONTH);
        boolean maxMonth = maxYear && month == maxDate.get(Calendar.MONTH);

        setRange(yearPicker, minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), year);
        // The month spinner shows 1 to 12
        setRange(monthPicker, minYear ? minDate.get(Calendar.MONTH) + 1 : 1,
                maxYear ? maxDate.get(Calendar.MONTH) + 1 : 12, month + 1);
        // In a limit's month the day wheel starts or ends at the limit's day; otherwise it ends at
        // the current month's length, 29 for February 2024.
        setRange(dayPicker, minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH)
                        : current.getActualMaximum(Calendar.DAY_OF_MONTH),
                getDayOfMonth());
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        // Going through 0 first keeps min <= max at every step
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        // Set last, after both bounds, so the value fits the range just set.
        picker.setValue(value);
        // The wheel stops at its ends instead of turning from the last value back to the first.
        picker.setWrapSelectorWheel(false);
    }

    private static void startOfDay(Calendar calendar) {
        // Only the time of day goes to zero; the date fields stay.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
