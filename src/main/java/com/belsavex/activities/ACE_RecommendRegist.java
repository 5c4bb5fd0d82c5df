/*
 * Shows the user's recommendation summary: recommended count, income total, top income and a
 * points line, fetched from jm.SetJoinRecommend. Taps on the summary views open the member list,
 * the recommend-link page, the points record, the rule page or the award page. checkRecomendEnable
 * runs on the first resume and again from the retry on the no-data view. It keeps the link button
 * disabled until a response says the user is not an agent partner. The response also sets
 * AwardUrl, which decides whether the award row shows and what onClick opens.
 */
package com.belsavex.activities;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册推荐
 */
public class ACE_RecommendRegist extends JumiBaseActivity implements ReportOrderCallback {
	/**
	 * Null until a response arrives. onClick opens the award page only when it is non-empty.
	 */
	String AwardUrl;// 获取的打开页面,链接地址
	@ViewInject(id = R.id.left_title)
	private TextView left_title;// 左上角 推荐人数
	@ViewInject(id = R.id.recommend_person)
	TextView recommend_person;// 推荐人数
	@ViewInject(id = R.id.recommend_top_income)
	TextView recommend_top_income;// 推荐收入排行
	@ViewInject(id = R.id.income_total)
	TextView income_total;// 推荐收入总额￥

	@ViewInject(id = R.id.recommend_text)
	TextView recommend_text;// 你还有 米贝
	@ViewInject(id = R.id.recommend_bt_url)
	TextView recommend_bt_url;// 推荐链接

	@ViewInject(id = R.id.right_title)
	private TextView right_title;// 查看收入记录
	@ViewInject(id = R.id.recommend_rule)
	private TextView recommend_rule;// 推荐规则
	@ViewInject(id = R.id.recommend_text_message)
	TextView recommend_text_message;
	@ViewInject(id = R.id.ticket_linearlayout)
	LinearLayout ticket_linearlayout;// 抽奖

	@Override
	protected int getLayoutId() {
		return R.layout.ace_recommend_regist;
	}

	@Override
	public int getPullNoDataViewId() {
		return R.id.default_view;
	}

	@Override
	public void init() {
		// Every listener is this activity, so all taps are routed through onClick below.
		super.init();
		addMiddleTextView(getString(R.string.recommend_regist), null);

		recommend_bt_url.setOnClickListener(this);
		recommend_rule.setOnClickListener(this);
		income_total.setOnClickListener(this);
		recommend_person.setOnClickListener(this);
		right_title.setOnClickListener(this);
		left_title.setOnClickListener(this);
		recommend_text.setOnClickListener(this);
		ticket_linearlayout.setOnClickListener(this);
	}

	/**
	 * 检查是否允许推荐注册
	 */
	final void checkRecomendEnable() {
		// Disabled before the request. It remains disabled if the request fails, the data is null
		// or the JSON cannot be parsed.
		recommend_bt_url.setEnabled(false);
		RequestParams params = new RequestParams(this);
		params.setMethod("jm.SetJoinRecommend");
		VolleyHelper.execute(params, new ProgressCallback(this, null) {
			@Override
			public void onFailed(NetResponseBean response) {
				super.onFailed(response);
				// On failure the screen switches to the no-data view, whose click retries the
				// request.
				showNoData(response);
			}

			@Override
			public void onSucceed(NetResponseBean bean) {
				super.onSucceed(bean);

				String result = bean.getData();
				Log.i("result:", String.valueOf(result));
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						// optBoolean yields false for a missing key, so a response without the
						// flag enables the link button. optString yields "" for missing keys, so
						// those texts come out empty.
						boolean IsAgentPartner = json.optBoolean("IsAgentPartner");
						String Message = json.optString("Message");
						String MostIncome = json.optString("MostIncome");
						String RecommendPartnerCount = json.optString("RecommendPartnerCount");
						String RecommendIncome = json.optString("RecommendIncome");
						String MiBeiCountText = json.optString("MiBeiCountText");
						AwardUrl = json.optString("AwardUrl");
						// INVISIBLE rather than GONE, so the award row keeps its space in the
						// layout.
						if (!TextUtils.isEmpty(AwardUrl)) {
							ticket_linearlayout.setVisibility(View.VISIBLE);
						} else {
							ticket_linearlayout.setVisibility(View.INVISIBLE);
						}
						// Users who are not agent partners may recommend, so the button is enabled
						// and the hint is shown. Agent partners see the server's Message as a
						// toast instead.
						if (!IsAgentPartner) { 
							recommend_bt_url.setEnabled(true);
							recommend_text_message.setVisibility(View.VISIBLE);
						} else {
							showToastShort(Message);
							recommend_bt_url.setEnabled(false);
							recommend_text_message.setVisibility(View.GONE);
						}
						recommend_person.setText(RecommendPartnerCount);
						income_total.setText(RecommendIncome);
						recommend_top_income.setText(MostIncome);
						// The points text is inserted into a string resource and rendered as HTML.
						recommend_text.setText(Html.fromHtml(getString(R.string.mibei_count_text, MiBeiCountText)));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					// Null data is handled like a failure and shows the retry view.
					showNoData(bean);
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads once, on the first qualifying resume, and not on every return to this screen.
		if (isPass && isInitData) {
			isInitData = false;
			checkRecomendEnable();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ticket_linearlayout: // 抽奖
			// Guards against opening the web page with an empty URL before the response arrives or
			// when none was given.
			if (!TextUtils.isEmpty(AwardUrl)) {
				LocalUrlBean localBean = new LocalUrlBean();
				localBean.Url = AwardUrl;
				putExtra("data", localBean);
				startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
			}
			break;
		case R.id.recommend_bt_url: // 推荐链接
			startActivity(ACE_RecommendUrlRegist.class, ANIM_TYPE.RIGHT_IN);
			break;
		case R.id.right_title: // 查看收入记录
		// These four views all open the same member list.
		case R.id.recommend_person: // 推荐人数
		case R.id.income_total: // 总收益数
		case R.id.left_title:
			startActivity(ACE_RecommendPersonList.class, ANIM_TYPE.RIGHT_IN);
			break;
		case R.id.recommend_text: // 米贝
			startActivity(ACE_MiBeiRecordList.class, ANIM_TYPE.RIGHT_IN);
			break;
		case R.id.recommend_rule: // 推荐规则
			LocalUrlBean localBean = new LocalUrlBean();
			// A fixed rule URL plus a page title, passed under the same "data" key that the award
			// page uses.
			localBean.Url = ConstantValue.RECOMMEND_REGISTER_RULE;
			localBean.PageTitle = "推荐奖励规则";
			putExtra("data", localBean);
			startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
			break;
		}

	}

	/**
	 * Shows the no-data view. Its click hides that view and reruns checkRecomendEnable, which
	 * disables the link button again until the new response.
	 */
	public void showNoData(NetResponseBean bean) {
		showNoDataView(bean);
		setNoDataViewOnClickListener(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideNoDataView();
				checkRecomendEnable();
			}
		});
	}
}
