/*
 * Shows a schedule-alert screen for one chosen day and switches between two fragments in the same
 * frame container. The calendar field holds the displayed day. The left and right buttons move it
 * by one day. A tap on the date opens a picker, and a one-shot TextWatcher reads the picked text
 * back into the calendar and reloads the fragment through swapPage. The state field records which
 * fragment is showing, and it drives the title, back navigation and result forwarding. The
 * calendar and the first fragment are set up in onResume, so calendar and fragmentManager are null
 * until then.
 */
package com.belsavex.clientManagerModule.activityes;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.clientManagerModule.bean.BirthDateWidgetBean;
import com.belsavex.clientManagerModule.bean.CalendarWidgetBean;
import com.belsavex.clientManagerModule.fragmnets.FMC_ScheduleAlert;
import com.belsavex.clientManagerModule.fragmnets.FMC_ScheduleContactRecode;
import com.belsavex.push.bean.PushBean;
import com.belsavex.utils.CommonUtils;

import java.io.Serializable;
import java.util.Calendar;

public class ACE_ClientScheduleAlert extends JumiBaseActivity implements ReportOrderCallback{
	
    private FragmentManager fragmentManager;

    private FMC_ScheduleAlert scheduleAlert;
    private FMC_ScheduleContactRecode contactRecode;

    @ViewInject(value = R.id.schedule_ib_left)
    private ImageButton schedule_ib_left;
    @ViewInject(value = R.id.schedule_ib_right)
    private ImageButton schedule_ib_right;
    
    @ViewInject(value = R.id.schedule_ll_time)
    private LinearLayout schedule_ll_time;
    
    @ViewInject(value = R.id.schedule_tv_time)
    private TextView schedule_tv_time;

    @ViewInject(value = R.id.schedule_tv_alert)
    private TextView schedule_tv_alert;

    @ViewInject(value = R.id.schedule_alert_fl)
    private FrameLayout schedule_alert_fl;

    /**
     * The screen opens on the alert page; recode and exit move between the two states.
     */
    private ClientSecheduleAlertState state = ClientSecheduleAlertState.SECHEDULEALERT;

    private TextView leftTextView;
    private TextView rightTextView;
    
    Calendar calendar;
    
    /**
     * Time of the date last written to the header; swapPage compares the calendar against it to
     * decide whether a reload is needed.
     */
    private long lastTimeInMillis;

	/**
	 * Kept so the watcher can be removed again; it is null whenever no picker result is pending.
	 */
	private MyTextViewListener mTextListener;
	
    /**
     * Replaces the current page's fragment with a fresh instance, then shifts the calendar by size
     * days and redraws the header; a size of 0 only rebuilds the page and keeps the date.
     */
    private void ChanageDirection(Calendarstate state , int size) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // This reads the state field, not the parameter of the same name, so it picks the fragment
        // for the page currently shown.
        if (this.state == ClientSecheduleAlertState.SECHEDULEALERT) {

            scheduleAlert = new FMC_ScheduleAlert();
            transaction.replace(R.id.schedule_alert_fl, scheduleAlert);

        } else {
            contactRecode = new FMC_ScheduleContactRecode();
            transaction.replace(R.id.schedule_alert_fl, contactRecode);
        }

        transaction.commit();
        changeMiddleText(state,size);
    }

    /**
     * Safe to call repeatedly, because it does nothing once the watcher has been cleared.
     */
    final void cancelListener() {
		if (mTextListener != null) {
			schedule_tv_time.removeTextChangedListener(mTextListener);
			mTextListener = null;
		}
	}
    
    /**
     * Calendar.getInstance returns a lenient calendar, so an out-of-range day rolls over; for
     * example, day 31 of January plus 1 becomes day 32, which resolves to 1 February.
     */
    private void changeMiddleText(Calendarstate state,int size) {

		if (Calendarstate.NEXT == state) {
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)
					+ size);
		} else if (Calendarstate.LAST == state) {
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)
					- size);
		}

		// Calendar.MONTH is zero-based, hence the +1; middle parses this same header text back
		// with parseCalendarBean, so the format must stay in sync with it.
		this.schedule_tv_time.setText(calendar.get(Calendar.YEAR) +"年"
				+ (calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "日");

		// Keeps lastTimeInMillis equal to the shown date, so a later swapPage sees no change
		// unless the user picks another day.
		this.lastTimeInMillis = calendar.getTimeInMillis();
	}
    /**
     * 退出
     */
    final void exit() {

        // From the record page, back returns to the alert page, restores the title and the right
        // button, and rebuilds the alert fragment with a zero shift.
        if (ClientSecheduleAlertState.SECHEDULEALERT_RECODE == state) {
            state = ClientSecheduleAlertState.SECHEDULEALERT;
            leftTextView.setText(R.string.scheduleAlert);
            rightTextView.setVisibility(View.VISIBLE);
            ChanageDirection(Calendarstate.NEXT, 0);
        } else {
            finishActivity();
        }
    }

    /**
     * Builds the picker's start value from the header text and limits the range to 1900-01-01
     * through 2100-12-31. The watcher is re-attached after any earlier one is removed, so at most
     * one is registered on schedule_tv_time.
     */
    private void middle() {

    	this.cancelListener();
    	CalendarWidgetBean bean2 = CommonUtils.parseCalendarBean(schedule_tv_time.getText().toString().trim());
    	
    	BirthDateWidgetBean bean = new BirthDateWidgetBean();
    	bean.curYear = bean2.year;
    	bean.curMonth = bean2.month;
    	bean.curDay = bean2.day;
    	
    	bean.startYear = 1900;
    	bean.startMonth = 1;
    	bean.startDay = 1;
    	bean.endYear = 2100;
    	bean.endMonth = 12;
    	bean.endDay = 31;
    	
    	CommonUtils.showBirthDatePicker(this, schedule_tv_time, bean);

    	mTextListener = new MyTextViewListener(this);
    	schedule_tv_time.addTextChangedListener(mTextListener);

    }

    /**
     * Starts on the current day and adds the first fragment, rather than replacing one, because
     * the container is still empty; ChanageDirection and recode depend on the fragmentManager set
     * here.
     */
    private void myInitData() {
        calendar = Calendar.getInstance();
		this.schedule_tv_time.setText(calendar.get(Calendar.YEAR) +"年"
				+ (calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "日");

		this.lastTimeInMillis = calendar.getTimeInMillis();
		
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        scheduleAlert = new FMC_ScheduleAlert();
        transaction.add(R.id.schedule_alert_fl, scheduleAlert);
        transaction.commit();
    }

    private void myInitTitle() {
        addLeftImageView(R.drawable.ico_title_back, new OnClickListener() {

            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // The middle text view doubles as the page title; recode and exit rewrite it.
        leftTextView = addMiddleTextView(getString(R.string.scheduleAlert), null);
        rightTextView = addRightTextView(getString(R.string.contactRecode), new OnClickListener() {

            @Override
            public void onClick(View v) {
                recode();
            }
        });
    }

    /**
     * The activity itself handles these clicks; onClick dispatches on the view id.
     */
    private void myInitWidget() {
        schedule_ll_time.setOnClickListener(this);
        schedule_ib_left.setOnClickListener(this);
        schedule_ib_right.setOnClickListener(this);
    }

    /**
     * 联系记录
     */
    final void recode() {
        // Hiding the right button after the swap stops the record page from being opened again
        // while it is already showing.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        contactRecode = new FMC_ScheduleContactRecode();
        transaction.replace(R.id.schedule_alert_fl, contactRecode);
        transaction.commit();
        state = ClientSecheduleAlertState.SECHEDULEALERT_RECODE;
        leftTextView.setText(R.string.contactRecode);
        rightTextView.setVisibility(View.GONE);
    }

    /**
     * Returns the live instance, so a caller that changes it also changes the activity's current
     * date.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_client_schedule;
    }

    /**
     * Months and days are not zero-padded, and the +1 turns the zero-based month into 1–12.
     */
    public String getTime() {
        return calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/"
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Only the title and the listeners are set up here; the date and the first fragment wait for
     * onResume.
     */
    @Override
    public void init() {
        myInitTitle();
        myInitWidget();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only to the fragment of the page being shown.
        if (state == ClientSecheduleAlertState.SECHEDULEALERT) {
            if (scheduleAlert != null) {
                scheduleAlert.onActivityResult(requestCode, resultCode, data);
            }
        } else if (state == ClientSecheduleAlertState.SECHEDULEALERT_RECODE) {
            if (contactRecode != null) {
                contactRecode.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.schedule_ll_time:
                middle();
                break;
            case R.id.schedule_ib_left:
                this.ChanageDirection(Calendarstate.LAST , 1);
                break;
            case R.id.schedule_ib_right:
                this.ChanageDirection(Calendarstate.NEXT , 1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyEvent = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On the record page, back returns to the alert page and consumes the event. On
                // any other page this case falls through to default, and the superclass handles
                // the key.
                if (state == ClientSecheduleAlertState.SECHEDULEALERT_RECODE) {
                    exit();
                    keyEvent = true;
                    break;
                }
            default:
                break;
        }

        if (!keyEvent) {
            keyEvent = super.onKeyDown(keyCode, event);
        }

        return keyEvent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A PushBean delivered under "message_bean" makes the alert fragment reload its data.
        Serializable serializable = intent.getSerializableExtra("message_bean");
        if (serializable != null) {
            if (serializable instanceof PushBean) {
                this.scheduleAlert.getBirthData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isInitData makes the date and fragment setup run on the first qualifying resume
        // only.
        if (isPass && isInitData) {
            isInitData = false;
            myInitData();
        }
    }

    public static enum ClientSecheduleAlertState {
        SECHEDULEALERT, SECHEDULEALERT_RECODE;
    }
    
    /**
     * Direction used by ChanageDirection and changeMiddleText when shifting the calendar.
     */
    private static enum Calendarstate{
    	NEXT,LAST;
    }

	// Reloads the page when the picked date or the current page differs
	protected void swapPage(CalendarWidgetBean bean) {

		long timeInMillis = calendar.getTimeInMillis();

		// On the record page, a reload happens even when the date is unchanged, and
		// ChanageDirection then rebuilds the record fragment because it reads the state field.
		if (this.lastTimeInMillis != timeInMillis
				|| state != ClientSecheduleAlertState.SECHEDULEALERT) {
			// The shift size is 0 because the calendar already holds the picked date, so the
			// direction only picks a branch; equal times, possible only on the record page, take
			// the LAST branch.
			if (timeInMillis > this.lastTimeInMillis) {
				ChanageDirection(Calendarstate.NEXT, 0);
			} else {
				ChanageDirection(Calendarstate.LAST, 0);
			}
			this.lastTimeInMillis = timeInMillis;
		}
	}
    
	/**
	 * A static nested class that holds an explicit activity reference and reacts only to
	 * afterTextChanged.
	 */
	private static class MyTextViewListener implements TextWatcher {

		final ACE_ClientScheduleAlert activity;
		
		MyTextViewListener(ACE_ClientScheduleAlert activity) {
			this.activity = activity;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Detaches itself first, so it runs once per picker use. swapPage sets the header text
			// again, and with the watcher still attached that would re-enter this method.
			activity.cancelListener();
			CalendarWidgetBean bean = CommonUtils.parseCalendarBean(s.toString());
			
	    	activity.calendar.set(Calendar.YEAR, bean.year);
	    	// The parsed month is 1-based, as written in the header, while Calendar.MONTH is
	    	// zero-based.
	    	activity.calendar.set(Calendar.MONTH, bean.month - 1);
	    	activity.calendar.set(Calendar.DAY_OF_MONTH, bean.day);
	    	
	    	
	    	activity.swapPage(bean);
			
		}

	}
	
}
