/*
 * Fragment that loads the follow-up contact records for one day and shows them as a list, or shows
 * an empty-state panel instead. onAttach keeps the host activity, which supplies the date.
 * onActivityCreated sets the empty-state text, hides the list container and starts the request. On
 * success the response array is parsed into resultContactRecode, and showView chooses between the
 * list and the empty-state panel. The adapter is created on the first non-empty result and only
 * gets new data after that, while a failed request changes nothing on screen.
 */
package com.belsavex.clientManagerModule.fragmnets;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.clientManagerModule.activityes.ACE_ClientScheduleAlert;
import com.belsavex.clientManagerModule.adapter.ContactRecodeAdapter;
import com.belsavex.clientManagerModule.net.netBean.ContactRecodeBean.ContactRecode;
import com.belsavex.clientManagerModule.net.netBean.ScheduleAlertContactRecodeBean;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;

import java.util.List;

import org.json.JSONArray;

public class FMC_ScheduleContactRecode extends JumiBaseFragment {

	@ViewInject(R.id.schedule_tv_alert)
	private TextView schedule_tv_alert;
	@ViewInject(R.id.schedule_alert_rl_div)
	private RelativeLayout schedule_alert_rl_div;
	@ViewInject(R.id.schedule_alert_ll)
	private LinearLayout schedule_alert_ll;
	@ViewInject(R.id.list)
	private ListView list;
	private ContactRecodeAdapter mAdapter;
	/**
	 * Set in onAttach and read in getContactRecode for the date, so the host must be an
	 * ACE_ClientScheduleAlert; any other activity type throws ClassCastException on attach.
	 */
	private ACE_ClientScheduleAlert mActivity;
	/**
	 * Latest parsed result, replaced on each successful response and read by showView.
	 */
	ScheduleAlertContactRecodeBean resultContactRecode;

	@Override
	protected int getLayoutId() {
		return R.layout.fmc_client_schedule_list;
	}

	@Override
	public boolean isCopyParentTitle() {
		return true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null) {
			mActivity = (ACE_ClientScheduleAlert) activity;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Shows the no-data text and hides the list container before the request, so nothing is
		// listed while loading.
		schedule_tv_alert.setText(R.string.noContactRecodeData);
		schedule_alert_rl_div.setVisibility(View.GONE);
		getContactRecode();
	}

	/**
	 * 获取客户联系记录 Date 日期
	 */
	private void getContactRecode() {
		BeanHashMap params = new BeanHashMap();
		String timeString = mActivity.getTime();
		// The request arguments are a JSON object with the single key "Date", holding whatever the
		// host activity returns from getTime.
		params.put("Date", timeString);
		RequestParams netReq = new RequestParams();
		netReq.setArgs(GsonUtil.toJson(params));
		netReq.setMethod("channel.GetDailyFollowUpLogs");
		VolleyHelper.execute(netReq,
				new ProgressCallback(getJumiActivity(),
						getString(R.string.load)) {

					@Override
					public void onSucceed(NetResponseBean result) {
						try {
							resultContactRecode = new ScheduleAlertContactRecodeBean();
							// 记录列表
							JSONArray list = new JSONArray(result.getData());
							resultContactRecode.list = resultContactRecode
									.parser(list);
							showView();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(NetResponseBean result) {

					}
				});
	}

	/**
	 * 是否有数据提示
	 */
	private void isYouData(boolean bool) {
		// true shows the list container and hides the empty-state panel; false does the reverse.
		if (bool) {
			schedule_alert_rl_div.setVisibility(View.VISIBLE);
			schedule_alert_ll.setVisibility(View.GONE);
		} else {
			schedule_alert_rl_div.setVisibility(View.GONE);
			schedule_alert_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 展示方法
	 */
	final void showView() {
		// Starts true and is cleared when the result or its list is null or empty, so an empty day
		// shows the empty-state panel.
		boolean bool = true;
		if (resultContactRecode != null) {
			List<ContactRecode> bodyDatas = resultContactRecode.list;
			if (bodyDatas != null && bodyDatas.size() > 0) {
				// The adapter is built and configured only once, as read-only but selectable, and
				// later results just replace its data.
				if (mAdapter == null) {
					mAdapter = new ContactRecodeAdapter(mContext);
					mAdapter.setEditable(false);
					mAdapter.setSelectable(true);
					list.setAdapter(mAdapter);
				}
				mAdapter.setData(resultContactRecode.list);
			} else {
				bool = false;
			}
		} else {
			bool = false;
		}
		isYouData(bool);
	}
}
