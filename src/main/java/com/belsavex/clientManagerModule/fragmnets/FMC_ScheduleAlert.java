/*
 * Shows the reminders for the day chosen in ACE_ClientScheduleAlert. Birthday reminders fetched
 * from the server form a list header, and schedule reminders read from ScheduleAlertJumi18Dao form
 * the list rows. onActivityCreated starts getBirthData, whose finish handler calls showView;
 * showView rebuilds the header and rows and runs again after results return or a reminder is
 * deleted. Tapping a birthday opens client details. The left row action edits a reminder, and the
 * right one offers a dialog to add a contact record, delete the reminder or cancel.
 * onActivityResult uses the result code to choose between patching the birthday list, a plain
 * refresh and deleting the reminder held in clickSa.
 */
package com.belsavex.clientManagerModule.fragmnets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_Customer;
import com.belsavex.base.JumiBaseFragment;
import com.belsavex.clientManagerModule.activityes.ACE_ClientCRDContactAlert;
import com.belsavex.clientManagerModule.activityes.ACE_ClientDetails;
import com.belsavex.clientManagerModule.activityes.ACE_ClientScheduleAlert;
import com.belsavex.clientManagerModule.adapter.ScheduleAlertAdapter;
import com.belsavex.clientManagerModule.adapter.ScheduleAlertClickListener;
import com.belsavex.clientManagerModule.dao.ScheduleAlert;
import com.belsavex.clientManagerModule.dao.daoImpl.ScheduleAlertJumi18Dao;
import com.belsavex.clientManagerModule.net.netBean.BirthAlertBean;
import com.belsavex.clientManagerModule.net.netBean.BirthAlertBean.BirthAlertData;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FMC_ScheduleAlert extends JumiBaseFragment implements
		ScheduleAlertClickListener {

	@ViewInject(R.id.list)
	private ListView listview;
	@ViewInject(R.id.schedule_tv_alert)
	private TextView schedule_tv_alert;
	@ViewInject(R.id.schedule_alert_rl_div)
	private RelativeLayout schedule_alert_rl_div;
	@ViewInject(R.id.schedule_alert_ll)
	private LinearLayout schedule_alert_ll;

	private ScheduleAlertAdapter mAdapter;
	private List<ScheduleAlert> sas;
	/**
	 * Reminder picked through the right action; delScheduleAlert works on it and does nothing
	 * while it is null.
	 */
	ScheduleAlert clickSa;
	BirthAlertBean birthAlertBean;
	/**
	 * Same list object as birthAlertBean.birthAlertData, so edits made in onActivityResult are
	 * still there when showView reads the bean again.
	 */
	private List<BirthAlertData> births;
	ACE_ClientScheduleAlert mActivity;
	/**
	 * Birthday header currently on the list; showView removes it before building a new one so
	 * headers do not pile up.
	 */
	private View headerView;
	public static final String NAME = "name";
	public static final String BIRTHDATE = "birthdate";
	public static final String SCHEDULE_TYPE = "schedule_type";
	/**
	 * BIRTHALERT is the request code for client details, and SCHEDULEALERT and ADD_CONTACT_RECODE
	 * are sent as the "return_code" extra; onActivityResult compares all three with resultCode.
	 */
	public static final int BIRTHALERT = 0;
	public static final int SCHEDULEALERT = 1;
	public static final int ADD_CONTACT_RECODE = 12345;
	/**
	 * Index in births of the last tapped birthday, read back from the view tag under key -1.
	 */
	int clickIndex = 1;

	@Override
	public boolean isCopyParentTitle() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fmc_client_schedule_list;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		schedule_tv_alert.setText(R.string.noSerachleAlertData);
		schedule_alert_rl_div.setVisibility(View.GONE);
		getBirthData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data is ignored and the view is not rebuilt.
		if (data == null) {
			return;
		}
		// An empty name drops the entry. Otherwise the entry is removed and put back at the same
		// index only if the new birth time falls inside the selected day, so a birthday moved
		// outside that range disappears.
		if (resultCode == BIRTHALERT) {
			String name = data.getStringExtra(NAME);
			if (TextUtils.isEmpty(name)) {
				births.remove(clickIndex);
			} else {
				BirthAlertData bad = births.get(clickIndex);
				births.remove(clickIndex);
				try {
					// A missing or non-numeric BIRTHDATE throws after the entry was already
					// removed, and the catch only logs it.
					long nowBirthTime = Long.parseLong(data
							.getStringExtra(BIRTHDATE));
					// 判断获取的数据是否在选中的日期之间
					long startTime = ScheduleAlertJumi18Dao
							.getStartTime(mActivity.getCalendar());
					long endTime = ScheduleAlertJumi18Dao.getEndTime(mActivity
							.getCalendar());

					if (nowBirthTime >= startTime && nowBirthTime <= endTime) {
						bad.CustomerName = name;
						bad.Birthday = CommonUtils.getDateFormat("yyyy-MM-dd")
								.format(new Date(nowBirthTime));
						births.add(clickIndex, bad);
					}
				} catch (Exception e) {
					AppLogger.logDebug("日程提醒 onActivityResult 返回的数据有误");
					e.printStackTrace();
				}
			}
		} else if ((SCHEDULEALERT == resultCode)) {
			AppLogger.logDebug("日程提醒回来，能进到这，说明数据发生改变，直接刷新页面");
		} else if (ADD_CONTACT_RECODE == resultCode) {
			AppLogger.logDebug("增加联系记录，通知服务器，干掉被完成的日程提醒，刷新界面");
			// Returns early because delScheduleAlert calls showView itself when its request ends.
			delScheduleAlert();
			return;
		}
		// Every other result code, SCHEDULEALERT included, just rebuilds the header and rows.
		showView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null) {
			// The cast requires an ACE_ClientScheduleAlert host; any other activity raises
			// ClassCastException here.
			mActivity = (ACE_ClientScheduleAlert) activity;
		}
	}

	/**************************************** 生命周期结束 **************************************/

	private void isYouData(boolean isData) {
		if (isData) {
			listview.setVisibility(View.VISIBLE);
			schedule_alert_rl_div.setVisibility(View.VISIBLE);
			schedule_alert_ll.setVisibility(View.GONE);
		} else {
			listview.setVisibility(View.GONE);
			schedule_alert_rl_div.setVisibility(View.GONE);
			schedule_alert_ll.setVisibility(View.VISIBLE);
		}
	}

	final void showView() {
		if (headerView != null) {
			listview.removeHeaderView(headerView);
			headerView = null;
		}
		if (birthAlertBean != null) {
			births = birthAlertBean.birthAlertData;
			if (births != null && births.size() > 0) {
				headerView = View.inflate(mContext,
						R.layout.item_birth_alert, null);
				LinearLayout ll = (LinearLayout) headerView
						.findViewById(R.id.item_ll_body);
				int birthsSize = births.size();
				for (int i = 0; i < birthsSize; i++) {
					BirthAlertData bad = births.get(i);
					View birthCotntentView = View.inflate(mContext,
							R.layout.item_birth_alert_content_item, null);
					TextView name = (TextView) birthCotntentView
							.findViewById(R.id.item_tv_name);
					TextView date = (TextView) birthCotntentView
							.findViewById(R.id.item_tv_date);
					View item_ll = birthCotntentView.findViewById(R.id.item_ll);
					// The plain tag holds the customer id passed to client details, and key -1
					// holds the entry's index for clickIndex.
					item_ll.setTag(bad.CustomerId);
					item_ll.setTag(-1, i);
					item_ll.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clickIndex = (Integer) v.getTag(-1);
							Intent intent = new Intent(mContext,
									ACE_ClientDetails.class);
							intent.putExtra("source",
									FMC_ScheduleAlert.class.getSimpleName());
							intent.putExtra("client_id",
									(Integer) v.getTag());
							mActivity.startActivityForResult(intent,
									BIRTHALERT);
							mActivity.overridePendingTransition(
									R.anim.from_right_in, R.anim.none);
						}
					});
					name.setText(bad.CustomerName);
					date.setText(bad.Birthday);
					ll.addView(birthCotntentView);
					// Each entry is followed by a separator row.
					ll.addView(View.inflate(mContext, R.layout.lins, null));
				}
				// The last child is always a separator, so hiding its div leaves no line under the
				// final birthday.
				int childCount = ll.getChildCount();
				if (childCount > 0) {
					ll.getChildAt(childCount - 1).findViewById(R.id.div)
							.setVisibility(View.GONE);
				}

				listview.addHeaderView(headerView);
			}
		}

		// Rows come from the local store for the host's calendar; null is turned into an empty
		// list so the size checks below are safe to call.
		sas = ScheduleAlertJumi18Dao.findByAllDayAlertData(mContext,
				mActivity.getCalendar());
		if (sas == null)
			sas = new ArrayList<ScheduleAlert>();

		// The adapter is created and attached once, then reused with new data on each rebuild.
		if (mAdapter == null) {
			mAdapter = new ScheduleAlertAdapter(mContext);
			listview.setAdapter(mAdapter);
		}

		// The empty state shows only when there are no rows and no birthday header, so 0 rows with
		// 2 birthdays still shows the list.
		if (!(sas.size() > 0) && headerView == null) {
			isYouData(false);
		} else {
			mAdapter.setData(sas);
			mAdapter.setListener(this);
			isYouData(true);
		}
	}

	protected void delScheduleAlert() {
		if (null != clickSa) {
			BeanHashMap requestBean = new BeanHashMap();
			requestBean.put("CustomerId", clickSa.getCustomerId());
			// The reminder id is stored as a string and parsed here; a non-numeric id throws
			// before any request is sent.
			requestBean.put("id",
					Integer.parseInt(clickSa.getScheduleAlert_id()));
			RequestParams params = new RequestParams();
			params.setArgs(GsonUtil.toJson(requestBean));
			params.setMethod("channel.DeleteContactReminder");
			VolleyHelper.execute(params, new ProgressCallback(getJumiActivity(),
					getString(R.string.load)) {
				@Override
				public void onSucceed(NetResponseBean result) {
					// The shared ACE_Customer flag is set only on success.
					ACE_Customer.isGetClientInfo = true;
				}

				@Override
				public void onFinished(NetResponseBean result) {
					super.onFinished(result);
					// 请求结束后删除数据库中的数据
					ScheduleAlertJumi18Dao
							.deleteScheduleAlert(clickSa.getScheduleAlert_id());
					showView();
				}
			});
		}
	}

	public void getBirthData() {
		BeanHashMap requestBean = new BeanHashMap();
		// Birthdays are requested for the time reported by the host activity.
		requestBean.put("Date", mActivity.getTime());
		RequestParams params = new RequestParams();
		params.setArgs(GsonUtil.toJson(requestBean));
		params.setMethod("channel.GetBirthdayReminders");
		VolleyHelper.execute(params, new ProgressCallback(getJumiActivity(),
				getString(R.string.load)) {
			@Override
			public void onSucceed(NetResponseBean result) {
				try {
					birthAlertBean = new BirthAlertBean();
					// The data is parsed as a JSON array; on a parse error a toast appears, and
					// birthAlertBean has already been replaced at that point.
					JSONArray js = new JSONArray(result.getData());
					birthAlertBean.birthAlertData = BirthAlertBean.parser(js);
				} catch (Exception e) {
					showToast("解析数据失败");
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished(NetResponseBean result) {
				super.onFinished(result);
				// showView runs from onFinished rather than onSucceed, so the local schedule rows
				// are shown whenever the request ends.
				showView();
			}
		});
	}

	@Override
	public void onLeftClick(View v, int position) {
		if (sas != null && sas.size() > 0) {
			ScheduleAlert sa = sas.get(position);
			// The reminder goes to the edit screen through the static ConstantValue field, not
			// through the intent.
			ConstantValue.SCHEDULEALERT = sa;
			Intent intent = new Intent(mContext,
					ACE_ClientCRDContactAlert.class);
			intent.putExtra("client_id", sa.getCustomerId());
			intent.putExtra("client_name", sa.getCustomerName());
			intent.putExtra("title_name", "编辑联系提醒");
			intent.putExtra("type", SCHEDULE_TYPE);
			// onActivityResult treats a SCHEDULEALERT result code as a plain refresh.
			intent.putExtra("return_code", SCHEDULEALERT);
			mActivity.startActivityForResult(intent, 0);
			mActivity.overridePendingTransition(R.anim.from_right_in,
					R.anim.none);
		}
	}

	@Override
	public void onRigthClick(View v, int position) {
		if (sas != null && sas.size() > 0) {
			// Kept in clickSa so that both the add-record and delete buttons act on this reminder
			// after the dialog closes.
			clickSa = sas.get(position);
			View temp_view = View.inflate(mContext, R.layout.dialog_temp, null);
			final Button a_order = (Button) temp_view
					.findViewById(R.id.temp_order);
			Button b_order = (Button) temp_view.findViewById(R.id.back_order);
			Button c_order = (Button) temp_view.findViewById(R.id.cancel_order);

			final Dialog dialog = new Dialog(mContext, R.style.dialog);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dialog.setContentView(temp_view, lp);

			a_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Passed through a separate static field from the one the edit path uses.
					ConstantValue.SCHEDULEALERT2 = clickSa;
					Intent intent = new Intent(mContext,
							ACE_ClientCRDContactAlert.class);
					intent.putExtra("client_id", clickSa.getCustomerId());
					intent.putExtra("client_name",
							clickSa.getCustomerName());
					intent.putExtra("title_name", "增加联系记录");
					intent.putExtra("type", SCHEDULE_TYPE);
					// When ADD_CONTACT_RECODE comes back as the result code, onActivityResult
					// deletes clickSa and refreshes.
					intent.putExtra("return_code", ADD_CONTACT_RECODE);
					mActivity.startActivityForResult(intent, 0);
					mActivity.overridePendingTransition(R.anim.from_right_in,
							R.anim.none);
				}
			});
			b_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					AppLogger.logDebug("通知服务器，删除掉这条日程提醒数据，刷新界面");
					// Deletes clickSa right away, without leaving this screen.
					delScheduleAlert();
				}
			});
			c_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
}
