/*
 * Shows the user's service-fee earnings: a summary with history income, settleable amount, a chart
 * and a rising-number figure for the current month, plus a per-month figure browsed with left and
 * right arrows. calcTime sets a window from six months back to the end of today and puts the
 * shared calendar at the current time. getServiceFee loads the summary into myServiceFeeBean and
 * showView renders it, while getAssignServiceFell requests the month the calendar points at. All
 * three run on the first resume and on a login-status broadcast; a settlement result or a push
 * intent reloads only the summary.
 */
package com.belsavex.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.api.netBean.GetMyServiceCostByMonthBean;
import com.belsavex.network.netBean.MyServiceFeeBean;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.push.bean.PushBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.widget.RiseNumberTextView;
import com.belsavex.widget.YunChartView;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class ACE_MyServiceFee extends JumiBaseActivity {

	@ViewInject(id = R.id.myservice_tv_service_fee_price)
	RiseNumberTextView myservice_tv_service_fee_price;

	@ViewInject(id = R.id.myservice_tv_history_income)
	private TextView myservice_tv_history_income;
	@ViewInject(id = R.id.myservice_tv_ok_account)
	private TextView myservice_tv_ok_account;
	@ViewInject(id = R.id.myservice_iv_left_arrows)
	private ImageView myservice_iv_left_arrows;
	@ViewInject(id = R.id.myservice_tv_content_date)
	private TextView myservice_tv_content_date;
	@ViewInject(id = R.id.myservice_iv_right_arrows)
	private ImageView myservice_iv_right_arrows;
	@ViewInject(id = R.id.myservice_chartView)
	private YunChartView myservice_chartView;
	@ViewInject(id = R.id.myservice_bt_settlement)
	private Button myservice_bt_settlement;
	@ViewInject(id = R.id.myservice_ll_root)
	private LinearLayout myservice_ll_root;
	@ViewInject(id = R.id.hight_promotion)
	TextView hight_promotion;
	@ViewInject(id = R.id.friend)
	TextView friend;
	@ViewInject(id = R.id.bt_login)
	Button bt_login;
	@ViewInject(id = R.id.service_fee_apply_ll)
	private LinearLayout service_fee_apply_ll;
	/**
	 * Shared cursor for the month being browsed; the arrow handlers move it and
	 * getAssignServiceFell reads its year and month.
	 */
	Calendar calendar;
	/**
	 * Cursor position before the latest arrow step, restored when the month request fails.
	 */
	long lastDate;
	GetMyServiceCostByMonthBean costByMonth;
	MyServiceFeeBean myServiceFeeBean;
	private long selectEndDate;
	private long selectStartDate;

	/**
	 * Builds the browsing window. The start is six months back at 00:00:00 on the same day of
	 * month, or the last day of a shorter month. Calendar.add rolls negative months into the
	 * previous year, so March minus 6 gives September. The end is 23:59:59 today.
	 */
	final void calcTime() {
		calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -6);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		selectStartDate = calendar.getTimeInMillis();
		AppLogger.logDebug("开始时间-->" + selectStartDate);
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		selectEndDate = calendar.getTimeInMillis();
		AppLogger.logDebug("终止时间-->" + selectEndDate);
		calendar.setTimeInMillis(System.currentTimeMillis());
		lastDate = calendar.getTimeInMillis();
	}

	/** 通过月份获取业绩 */
	final void getAssignServiceFell() {
		showContentDate();
		// Logged-out users send no request, so the month figure keeps whatever it already showed.
		if (AppPreferences.getInstance().isLoggedIn()) {
			BeanHashMap infoMap = new BeanHashMap();
			// Calendar.MONTH counts from zero, so adding 1 gives the calendar month; month index 8
			// gives a key ending in -9, with no zero padding.
			infoMap.put("time",
					calendar.get(Calendar.YEAR) + "-"
							+ (calendar.get(Calendar.MONTH) + 1));
			RequestParams params = new RequestParams(this);
			params.setArgs(GsonUtil.toJson(infoMap));
			params.setMethod("channel.GetMyServiceCostByMonth");
			VolleyHelper.execute(params, new ProgressCallback(this,
					getString(R.string.load)) {

				@Override
				public void onFailed(NetResponseBean response) {
					super.onFailed(response);
					// Undoes the arrow step so the cursor matches the figure still on screen.
					calendar.setTimeInMillis(lastDate);
					showContentDate();
				}

				@Override
				public void onSucceed(NetResponseBean response) {
					try {
						costByMonth = new GetMyServiceCostByMonthBean();
						JSONObject result = new JSONObject(response.getData());
						// optDouble gives NaN when money is missing or not numeric, and that text
						// is what gets displayed.
						costByMonth.money = result.optDouble("money");

						if (costByMonth != null) {
							myservice_tv_service_fee_price.setText(String
									.valueOf(costByMonth.money));
						}
					} catch (Exception e) {
						costByMonth = null;
						e.printStackTrace();
					}

				}
			});
		}

	}

	/** 获取总收益 */
	final void getServiceFee() {
		RequestParams params = new RequestParams(this);
		params.setMethod("channel.GetMyServiceDetail");
		VolleyHelper.execute(params, new ProgressCallback(this,
				getString(R.string.load)) {

			@Override
			public void onSucceed(NetResponseBean response) {
				try {
					myServiceFeeBean = new MyServiceFeeBean();
					myServiceFeeBean = GsonUtil.fromJson3(response.getData(),
							MyServiceFeeBean.class);
				} catch (Exception e) {
					// A parse failure sets the bean to null, and showView then changes nothing, so
					// the root layout stays hidden.
					myServiceFeeBean = null;
					e.printStackTrace();
				}
				showView();
			}
		});
	}

	final void showContentDate() {
	}

	/**
	 * Renders only after a summary has loaded. Logged-in users see the amounts and an animation of
	 * CMonthServicesCost, parsed from its string form; logged-out users see masked amounts and the
	 * login button.
	 */
	final void showView() {
		if (myServiceFeeBean != null) {

			if (AppPreferences.getInstance().isLoggedIn()) {
				myservice_tv_history_income
						.setText(myServiceFeeBean.HistoryIncome);
				myservice_tv_ok_account.setText(myServiceFeeBean.Settlement);
				myservice_tv_service_fee_price
						.withNumber(
								Float.parseFloat(myServiceFeeBean.CMonthServicesCost))
						.start();
				bt_login.setVisibility(View.GONE);
				myservice_tv_service_fee_price.setVisibility(View.VISIBLE);
			} else {
				bt_login.setVisibility(View.VISIBLE);
				myservice_tv_service_fee_price.setVisibility(View.GONE);
				myservice_tv_history_income.setText("***");
				myservice_tv_ok_account.setText("***");
			}

			// The recommend-friend entry shows when the server allows it, and always when the user
			// is logged out.
			if (myServiceFeeBean.ShowJoinRecommend
					|| !AppPreferences.getInstance().isLoggedIn()) {
				friend.setVisibility(View.VISIBLE);
			} else {
				friend.setVisibility(View.GONE);
			}
			showContentDate();
			myservice_chartView.setMaxFee(myServiceFeeBean.fee_max);
			myservice_chartView.setData(myServiceFeeBean.IncomDetailList);
			myservice_chartView.invalidate();
			myservice_ll_root.setVisibility(View.VISIBLE);

			// ShowSettlement from the server decides whether the settlement area is visible.
			if (myServiceFeeBean.ShowSettlement) {
				service_fee_apply_ll.setVisibility(View.VISIBLE);
			} else {
				service_fee_apply_ll.setVisibility(View.GONE);
			}
			myservice_tv_content_date.setText(myServiceFeeBean.MostIncome
					+ " >");
		}

	}

	private void myInitTitle() {
		addMiddleTextView(R.string.myservice, null);
		addRightTextView(R.string.detail, new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(ACE_MyServiceFeeDetail.class, ANIM_TYPE.RIGHT_IN);
			}
		});
	}

	/**
	 * Registered in init and unregistered in onDestroy, so the receiver lives as long as the
	 * activity; only the action_login_status_change action reaches it.
	 */
	private void registerLocalLoginBroadcast() {
		// Create a new filter
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_login_status_change");
		// Register filter
		lbm.registerReceiver(mUserInfoListener, intentFilter);

	}

	private void unRegisterLocalLoginBroadcast() {
		// Get LocalBroadcastManager
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(mContext);
		lbm.unregisterReceiver(mUserInfoListener);
	}

	private BroadcastReceiver mUserInfoListener = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// calcTime comes first because it resets the calendar cursor that getAssignServiceFell
			// reads, so a login change always returns to the current month.
			calcTime();
			getServiceFee();
			getAssignServiceFell();

		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.ace_myservice_fee;
	}

	@Override
	public void init() {
		super.init();
		myInitTitle();

		myservice_iv_left_arrows.setOnClickListener(this);
		myservice_iv_right_arrows.setOnClickListener(this);
		myservice_bt_settlement.setOnClickListener(this);
		myservice_tv_content_date.setOnClickListener(this);
		friend.setOnClickListener(this);
		hight_promotion.setOnClickListener(this);
		bt_login.setOnClickListener(this);

		registerLocalLoginBroadcast();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 1 is the one used when opening the settlement screen; the summary reloads
		// whatever the result code.
		if (requestCode == 1) {
			calcTime();
			getServiceFee();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			// 去登录
			startActivity(ACE_Login.class, ANIM_TYPE.RIGHT_IN);
			break;
		case R.id.myservice_iv_left_arrows:
			// Steps back one month; once the cursor falls before the window start it wraps to the
			// end of today. calcTime leaves the cursor at the current time of day and the start is
			// at midnight, so six steps back stay inside the window and the seventh wraps.
			lastDate = calendar.getTimeInMillis();
			calendar.add(Calendar.MONTH, -1);
			if (calendar.getTimeInMillis() < selectStartDate) {
				calendar.setTimeInMillis(selectEndDate);
			}
			getAssignServiceFell();
			break;
		case R.id.myservice_tv_content_date:
			startActivity(ACE_Rank.class, ANIM_TYPE.RIGHT_IN);
			break;
		case R.id.myservice_iv_right_arrows:
			// A forward step past the end of today wraps to the window start, so one step right
			// from the current month lands six months back.
			lastDate = calendar.getTimeInMillis();
			calendar.add(Calendar.MONTH, 1);
			if (calendar.getTimeInMillis() > selectEndDate) {
				calendar.setTimeInMillis(selectStartDate);
			}
			getAssignServiceFell();
			break;
		case R.id.hight_promotion:
			startActivity(ACE_ProductCenter.class, ANIM_TYPE.RIGHT_IN);
			break;
		case R.id.friend:
			startActivity(ACE_RecommendRegist.class, ANIM_TYPE.RIGHT_IN);
			break;
		case R.id.myservice_bt_settlement:
			startActivityForResult(ACE_MyServiceFeeSettlement.class, 1, ANIM_TYPE.RIGHT_IN);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterLocalLoginBroadcast();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Serializable pushBean = intent.getSerializableExtra("message_bean");
		// Only an intent that carries a PushBean under message_bean reloads the summary; other new
		// intents are ignored.
		if (pushBean != null && pushBean instanceof PushBean) {
			calcTime();
			getServiceFee();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// First-resume load, run once by clearing isInitData; visibility is set from the login
		// state before the responses arrive, and showView sets it again later.
		if (isPass && isInitData) {
			isInitData = false;
			calcTime();
			getServiceFee();
			getAssignServiceFell();
			if (AppPreferences.getInstance().isLoggedIn()) {
				myservice_tv_service_fee_price.setVisibility(View.VISIBLE);
				bt_login.setVisibility(View.GONE);
			} else {
				myservice_tv_service_fee_price.setVisibility(View.GONE);
				bt_login.setVisibility(View.VISIBLE);
			}
		}
	}
}
