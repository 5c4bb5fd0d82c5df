/*
 * Loads the client birthday reminders for a seven-day window from the server and shows them in a
 * list, or an empty placeholder when there are none; tapping a row opens that client's details.
 * getBirthAlert sends the request, and its success callback parses the reply into birthAlertBean
 * and calls showView. onItemClick later reads that same bean by row position. The first load runs
 * in onResume once the base-class flags allow it, and a reload runs when the details screen
 * returns a result with data.
 */
package com.belsavex.clientManagerModule.activityes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.clientManagerModule.adapter.BirthAlertAdapter;
import com.belsavex.clientManagerModule.net.netBean.BirthAlertBean;
import com.belsavex.clientManagerModule.net.netBean.BirthAlertBean.BirthAlertData;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;

import org.json.JSONArray;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 客户生日提醒类
 */
@SuppressLint("SimpleDateFormat")
public class ACE_ClientBirthAlert extends JumiBaseActivity implements AdapterView.OnItemClickListener, ReportOrderCallback {
	@ViewInject(value = R.id.ll_no_birthday_alert)
	LinearLayout ll_no_birthday_alert;
	@ViewInject(value = R.id.ll_div)
	private LinearLayout ll_div;
	@ViewInject(value = R.id.lv_birth_alert)
	private ListView lv_birth_alert;
	/**
	 * Length of the reminder window, sent as the days argument together with today's date.
	 */
	private static final int DEFAULT_DAYS = 7;
	private BirthAlertAdapter mAdapter;
	/**
	 * Used both as the request code for the details screen and as the result code that triggers a
	 * reload in onActivityResult.
	 */
	public static final int CLIENT_BIRTHALERT = 0;
	/**
	 * Null until the first successful reply and replaced on every successful fetch; showView and
	 * onItemClick both read it.
	 */
	BirthAlertBean birthAlertBean;

	private void getBirthAlert() {
		BeanHashMap hashMap = new BeanHashMap();
		// Pattern yyyy/M/d writes month and day without zero padding, so single-digit months and
		// days appear as one digit.
		hashMap.put("Date", new SimpleDateFormat("yyyy/M/d").format(new Date(System.currentTimeMillis())));
		hashMap.put("days", DEFAULT_DAYS);
		RequestParams request = new RequestParams();
		request.setArgs(GsonUtil.toJson(hashMap));
		request.setMethod("channel.GetBirthdayReminders");
		VolleyHelper.execute(request, new ProgressCallback(this, getString(R.string.load)) {
			@Override
			public void onFailed(NetResponseBean responseBean) {
				ll_no_birthday_alert.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSucceed(NetResponseBean responseBean) {
				try {
					birthAlertBean = new BirthAlertBean();
					// The reply data must be a JSON array; any parse failure lands in the catch,
					// shows a toast and leaves the current views as they are.
					birthAlertBean.birthAlertData = BirthAlertBean.parser(new JSONArray(responseBean.getData()));
					showView();
				} catch (Exception e) {
					showToast("解析数据失败");
					e.printStackTrace();
				}
			}
		});
	}

	private View getFooterView() {
		View view = new View(mContext);
		// A 15 dp tall blank row used as bottom spacing under the list.
		android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(mContext, 15));
		view.setLayoutParams(params);
		return view;
	}

	final void showView() {
		// An empty result hides both the list and ll_div and shows the placeholder instead.
		if (birthAlertBean == null || birthAlertBean.birthAlertData.size() <= 0) {
			ll_no_birthday_alert.setVisibility(View.VISIBLE);
			lv_birth_alert.setVisibility(View.GONE);
			ll_div.setVisibility(View.GONE);
		} else {
			lv_birth_alert.setVisibility(View.VISIBLE);
			// 底部留白，不可点击（重新加载时只加一次）
			if (lv_birth_alert.getFooterViewsCount() == 0) {
				lv_birth_alert.addFooterView(getFooterView(), null, false);
			}
			// A fresh adapter is built on each call, so a reload replaces all rows instead of
			// appending to them.
			mAdapter = new BirthAlertAdapter(mContext);
			mAdapter.setData(birthAlertBean.birthAlertData);
			lv_birth_alert.setAdapter(mAdapter);
			lv_birth_alert.setOnItemClickListener(this);
			ll_div.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ace_client_birth_alert;
	}

	@Override
	public void init() {
		super.init();
		addMiddleTextView(R.string.client_birth_alert, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 用于标识是否客户基本资料修改的标识，若有修改，则重新刷新生日提醒界面
		if (data != null && resultCode == CLIENT_BIRTHALERT) {
			AppLogger.logDebug("生日提醒数据被修改，重新刷新界面");
			getBirthAlert();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
		// No header views are added and the footer is not selectable, so arg2 indexes
		// birthAlertData directly.
		BirthAlertData birthAlertData = birthAlertBean.birthAlertData.get(arg2);
		final Intent detailsIntent = new Intent(mContext, ACE_ClientDetails.class);
		detailsIntent.putExtra("client_id", birthAlertData.CustomerId);
		detailsIntent.putExtra("source", ACE_ClientBirthAlert.class.getSimpleName());
		startActivityForResult(detailsIntent, CLIENT_BIRTHALERT); // 源于生日提醒
		overridePendingTransition(R.anim.from_right_in, R.anim.none);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches only when both base-class flags are set, and clears isInitData so this load is
		// not repeated on a later resume unless the flag is set again.
		if (isPass && isInitData) {
			isInitData = false;
			getBirthAlert();
		}
	}
}
