/*
 * Shows one claim case's details and its claim-progress timeline, fetched from the server by case
 * id. The policy number, name and id come from intent extras. In both init and onNewIntent, the
 * Data of an attached push message bean replaces them. The first fetch runs in onResume once the
 * base-class flags allow it, and onNewIntent refetches for a new message. The response is parsed
 * into detail, which showView renders and onClick reads to choose the upload mode.
 * mPolicyCompanyNum, mDangerName and caseId are shared by all these steps.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.listener.ViewClickListener;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.payment.DanggerPensonBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.push.bean.CaseInsureBean;
import com.belsavex.push.bean.CaseInsureInfo;

import java.io.Serializable;

public class ACP_DangerPensonDetail extends JumiBaseActivity implements ViewClickListener {

	/**
	 * Extra keys under which callers pass the policy number, case id and danger name.
	 */
	final public static String POLICYCOMPANYNUM = "policy_company_num";
	final public static String CASEID = "case_id";
	final public static String DANGERNAME = "danger_name";

	@ViewInject(id = R.id.btn_linearlayout)
	LinearLayout btn_linearlayout;
	@ViewInject(id = R.id.cic_title_ll9)
	private LinearLayout cic_title_ll9;
	@ViewInject(id = R.id.linearlayout_waitting)
	private LinearLayout linearlayout_waitting;
	@ViewInject(id = R.id.btn_insure_submit)
	TextView btn_insure_submit;
	@ViewInject(id = R.id.linearlayout)
	private LinearLayout linearlayout;
	@ViewInject(id = R.id.textview_insure_num)
	TextView textview_insure_num;
	@ViewInject(id = R.id.textView_danger_name)
	TextView textView_danger_name;
	@ViewInject(id = R.id.textview_report_name)
	TextView textview_report_name;
	@ViewInject(id = R.id.textview_report_time)
	TextView textview_report_time;
	@ViewInject(id = R.id.textview_danger_address)
	TextView textview_danger_address;
	@ViewInject(id = R.id.textview_danger_time)
	TextView textview_danger_time;
	@ViewInject(id = R.id.textview_danger_detail)
	TextView textview_danger_detail;
	@ViewInject(id = R.id.textview_product_name)
	TextView textview_product_name;

	private String mPolicyCompanyNum;
	private String mDangerName;
	private String caseId;

	private CaseInsureInfo caseInsureInfo;
	/**
	 * Stays null until a fetch succeeds and parses, which is why onClick checks it before use.
	 */
	DanggerPensonBean detail;

	@Override
	protected int getLayoutId() {
		return R.layout.acp_danger_penson_detail;
	}

	@Override
	public void init() {
		super.init();
		mDangerName = getIntent().getStringExtra(DANGERNAME);
		mPolicyCompanyNum = getIntent().getStringExtra(POLICYCOMPANYNUM);
		caseId = getIntent().getStringExtra(CASEID);
		// 通过消息传值
		Serializable message = getIntent().getSerializableExtra(
				"message_bean");
		// The message bean overrides the plain extras only when its Data is non-null; otherwise
		// the values read above stand.
		if (message != null && message instanceof CaseInsureBean) {
			// 由于是序列字段直接强转为对象
			caseInsureInfo = ((CaseInsureBean) message).Data;
			if (caseInsureInfo != null) {
				mPolicyCompanyNum = caseInsureInfo.PolicyCompanyNum;
				mDangerName = caseInsureInfo.DangerName;
				caseId = caseInsureInfo.CaseId;
			}
		}
		initWidget();
	}

	private void initWidget() {
		addMiddleTextView(
				getResources().getString(R.string.claims_detail_title), null);
		btn_linearlayout.setOnClickListener(this);
		cic_title_ll9.setOnClickListener(this);
		textview_insure_num.setText(mPolicyCompanyNum);
		textView_danger_name.setText(mDangerName);
		// The timeline stays hidden until showView finds at least one schedule entry.
		linearlayout.setVisibility(View.GONE);
	}

	/**
	 * Sends jm.CaseDetail with the current caseId. Only onSucceed is overridden here: it parses
	 * the data into detail and renders it.
	 */
	private void mFillData() {
		RequestParams params = new RequestParams();
		params.setMethod("jm.CaseDetail");
		params.putBean("CaseId", caseId);
		VolleyHelper.execute(params, new ProgressCallback(this, null) {
			@Override
			public void onSucceed(NetResponseBean bean) {
				detail = GsonUtil.fromJson3(bean.getData(), DanggerPensonBean.class);
				// A parse that yields null leaves the screen and the previous detail unchanged.
				if (detail != null) {
					showView();
				}

			}
		});
	}

	final void showView() {
		if (detail != null) {
			textview_report_name.setText(detail.ReportName);
			textview_report_time.setText(detail.ReportTime);
			textview_danger_address.setText(detail.AccidentLocation);
			textview_danger_time.setText(detail.AccidentTime);
			textview_danger_detail.setText(detail.AccidentDetails);
			textview_product_name.setText(detail.ProductName);
			// 填充赔付进度
			if (detail.ClaimsSchedule != null
					&& detail.ClaimsSchedule.size() != 0) {
				linearlayout.setVisibility(View.VISIBLE);
				// Clearing first keeps a refetch, such as one from onNewIntent, from stacking a
				// second copy of the timeline.
				linearlayout.removeAllViews();
				// 第一条不显示上面的线条
				int item_nums = 0;
				for (DanggerPensonBean.DanggerBean item : detail.ClaimsSchedule) {
					View view = mInflater.inflate(R.layout.acp_danger_penson_detail_item, null);
					//上面的虚线
					View view_v_line_l = view.findViewById(R.id.danger_line_title);
					//下面的实线
					view.findViewById(R.id.danger_line_bottom);
					
					ImageView iv_cycle = (ImageView) view.findViewById(R.id.danger_item_iamge);
					TextView tv_cycle_mes = (TextView) view.findViewById(R.id.danger_penson_title);
					TextView tv_danger_mes = (TextView) view.findViewById(R.id.danger_penson_mes);
					TextView tv_danger_time = (TextView) view.findViewById(R.id.danger_penson_time);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					// Only the first entry hides its upper line and gets the blue title and
					// in-progress icon. With three entries, item_nums runs 0, 1, 2, and entries 1
					// and 2 get the gray title, the normal icon and a visible line.
					if (item_nums == 0)
						view_v_line_l.setVisibility(View.INVISIBLE);
					else
						view_v_line_l.setVisibility(View.VISIBLE);

					if (item_nums == 0) {
						tv_cycle_mes.setTextColor(getResources().getColor(
								R.color.font_bule));
						iv_cycle.setBackgroundResource(R.drawable.danger_penson_detail_item_conduct);
					} else {
						tv_cycle_mes.setTextColor(getResources().getColor(
								R.color.btn_bg_gray));
						iv_cycle.setBackgroundResource(R.drawable.danger_penson_detail_item_normal);
					}
					tv_danger_mes.setText(item.Content);
					tv_danger_time.setText((item.ScheduleTime));
					tv_cycle_mes.setText(item.ClaimStatusName);
					linearlayout.addView(view, layoutParams);
					item_nums++;
				}
			}
			// For CaseType 0, status 2 or 6 shows the waiting panel with the matching button
			// label, and other statuses leave the panel as it was. CaseType 1 hides the panel, and
			// any other type changes nothing.
			if (detail.CaseType == 0) {
				switch (detail.ClaimStatus) {
				case 2:
					btn_insure_submit.setText(getResources().getString(
							R.string.claims_update_btu));
					linearlayout_waitting.setVisibility(View.VISIBLE);
					break;
				case 6:
					btn_insure_submit.setText(getResources().getString(
							R.string.claims_update_waitting_btu));
					linearlayout_waitting.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			} else if (detail.CaseType == 1) {// 已完结报案隐藏按钮
				linearlayout_waitting.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_linearlayout:
			// The tap is ignored while detail is still null (request pending, failed or unparsable);
			// statuses other than 2 or 6 send no data type extra.
			if (detail == null) {
				break;
			}
			// Status 2 maps to ALL and 6 to PART, matching the labels showView gives the button.
			if (detail.ClaimStatus == 2) {
				putExtra(ACP_UploadClaimsData.ClAIMSDATATYPE, ACP_UploadClaimsData.ALL);
			} else if (detail.ClaimStatus == 6) {
				putExtra(ACP_UploadClaimsData.ClAIMSDATATYPE, ACP_UploadClaimsData.PART);
			}
			// The case id and danger name are sent for every status.
			putExtra(ACP_UploadClaimsData.CASEID, caseId);
			putExtra("NAME", mDangerName);
			startActivity(ACP_UploadClaimsData.class, YunActivity.ANIM_TYPE.RIGHT_IN);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 通过消息传值
		Serializable message = intent.getSerializableExtra("message_bean");
		if (message != null && message instanceof CaseInsureBean) {
			// 由于是序列字段直接强转为对象
			caseInsureInfo = ((CaseInsureBean) message).Data;
			if (caseInsureInfo != null) {
				mPolicyCompanyNum = caseInsureInfo.PolicyCompanyNum;
				mDangerName = caseInsureInfo.DangerName;
				caseId = caseInsureInfo.CaseId;
				textview_insure_num.setText(mPolicyCompanyNum);
				textView_danger_name.setText(mDangerName);
				linearlayout.setVisibility(View.GONE);
				mFillData();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fetch runs only when both base-class flags are true. Clearing isInitData keeps later
		// resumes from fetching again unless the flag is set once more.
		if (isPass && isInitData) {
			isInitData = false;
			if (mPolicyCompanyNum != null && mDangerName != null)
				mFillData();
			else
				showToast("上个界面，传递数据错误！");
		}
	}
}
