/*
 * Lists the claim cases passed in the "data" extra, one inflated card per case with a status
 * badge, a status prompt and the policy fields. Tapping a card opens the upload screen for that
 * case. init tags the activity, loads the list, builds the cards through showView and then calls
 * setNoDataView. When the list is empty or missing, showView instead makes the no-data button
 * invisible.
 */
package com.belsavex.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.payment.ClaimsOrderBean;

import java.util.ArrayList;

public class ACP_DangerPensonList extends JumiBaseActivity {

	public static String ACP_DANGERPENSONLIST = "ACP_danger_penson_list";

	@ViewInject(id = R.id.linearlayout)
	LinearLayout linearlayout;

	/**
	 * Stays empty when no extra arrives; otherwise the unchecked cast in init replaces it.
	 */
	private ArrayList<ClaimsOrderBean.Claims> claims = new ArrayList<ClaimsOrderBean.Claims>();

	@Override
	protected int getLayoutId() {
		return R.layout.acp_danger_penson_list;
	}

	@Override
	public void init() {
		super.init();
		setTag(ACP_DANGERPENSONLIST);
		addMiddleTextView(
				getResources().getString(R.string.policy_danger_penson_title),
				null);
		if (getIntent().getSerializableExtra("data") != null) {
			claims = (ArrayList<ClaimsOrderBean.Claims>) getIntent()
					.getSerializableExtra("data");
		}
		showView();
		setNoDataView();
	}

	/**
	 * The annotation covers the setBackground calls below, which need API 16.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showView() {
		if (claims != null && claims.size() > 0) {
			// The loop variable shadows the field, so inside the loop claims is a single case. It
			// is final so the click listener can capture it.
			for (final ClaimsOrderBean.Claims claims : claims) {
				View view = mInflater.inflate(
						R.layout.adapter_item_claims_order, null);
				android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				RelativeLayout relativelayout = (RelativeLayout) view
						.findViewById(R.id.relativlayout);
				TextView textview_danger_people = (TextView) view
						.findViewById(R.id.textview_danger_people);
				TextView claims_state = (TextView) view
						.findViewById(R.id.claims_state);
				TextView claims_state_mes = (TextView) view
						.findViewById(R.id.claims_state_mes);
				TextView textview_insurenum = (TextView) view
						.findViewById(R.id.textview_insurenum);
				TextView textview_protection_time = (TextView) view
						.findViewById(R.id.textview_protection_time);
				TextView textview_insure_company = (TextView) view
						.findViewById(R.id.textview_insure_company);
				TextView textview_product_name = (TextView) view
						.findViewById(R.id.textview_product_name);



				// Each status code from 2 through 11 sets a fixed label and one of three
				// backgrounds: auditing, pay_success or report_closed. Any other code leaves the
				// badge as the layout defines it.
				switch (claims.ClaimStatus) {
				case 2:
					claims_state.setBackground(mContext
							.getResources()
							.getDrawable(R.drawable.auditing));
					claims_state.setText("待收资料");
					break;
				case 3:
					claims_state
							.setBackground(mContext.getResources().getDrawable(
									R.drawable.pay_success));
					claims_state.setText("资料审核");
					break;
				case 4:
					claims_state
							.setBackground(mContext.getResources().getDrawable(
									R.drawable.pay_success));
					claims_state.setText("理算");
					break;
				case 5:
					claims_state
							.setBackground(mContext.getResources().getDrawable(
									R.drawable.report_closed));
					claims_state.setText("系统撤销");
					break;
				case 6:
					claims_state
							.setBackground(mContext
									.getResources()
									.getDrawable(R.drawable.auditing));
					claims_state.setText("待补件");
					break;
				case 7:
					claims_state
							.setBackground(mContext.getResources().getDrawable(R.drawable.pay_success));
					claims_state
							.setText("待赔付");
					break;
				case 8:
					claims_state
							.setBackground(mContext.getResources().getDrawable(
									R.drawable.report_closed));
					claims_state.setText("支付成功");
					break;
				case 9:
					claims_state
							.setBackground(mContext.getResources().getDrawable(
									R.drawable.report_closed));
					claims_state.setText("拒赔");
					break;
				case 10:
					claims_state
							.setBackground(mContext.getResources().getDrawable(
									R.drawable.report_closed));
					claims_state.setText("客户撤销");
					break;
				case 11:
					claims_state
							.setBackground(mContext
									.getResources()
									.getDrawable(R.drawable.auditing));
					claims_state.setText("支付失败");
					break;

				default:
					break;
				}

				textview_danger_people.setText(claims.Insurant);
				claims_state_mes.setText(claims.CaseStatusPrompt);
				textview_insurenum.setText(claims.InsureNum);
				textview_protection_time.setText(claims.ProtectionTime);
				textview_insure_company.setText(claims.InsureCompany);
				textview_product_name.setText(claims.ProductName);

				// Each card opens the upload screen in ALL mode with that case's insured name and
				// id, whatever its status.
				relativelayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						putExtra(ACP_UploadClaimsData.ClAIMSDATATYPE, ACP_UploadClaimsData.ALL);
						putExtra("NAME", claims.Insurant);
						putExtra("case_id", claims.CaseId);
						startActivity(ACP_UploadClaimsData.class, YunActivity.ANIM_TYPE.RIGHT_IN);
						
					}
				});

				linearlayout.addView(view, layoutParams);
			}
		} else
			setNoDataButtonVisible(View.INVISIBLE);

	}

}
