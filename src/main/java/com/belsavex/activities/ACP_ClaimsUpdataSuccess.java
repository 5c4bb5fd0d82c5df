/*
 * Shows the claims passed in the "data" extra as one inflated row per claim. Taps lead either to
 * the policy screen or back to the upload screen for a single case. init tags the activity and
 * calls myInitTitle, which loads the list, builds the rows through showView and wires the look
 * button. The look button and every row view share onClick as their listener. Each row stores its
 * claim object as the view tag, so onClick can recover it without an index.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.listener.ViewClickListener;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.payment.ClaimsOrderBean;

import java.util.ArrayList;

public class ACP_ClaimsUpdataSuccess extends JumiBaseActivity implements ViewClickListener {

	public static final String ACP_ClaimsUpdataSuccess = "acp_claims_update_success";

	@ViewInject(id = R.id.btn_look)
	Button btn_look;
	@ViewInject(id = R.id.linearlayout)
	LinearLayout linearLayout;
	@ViewInject(id = R.id.linearlayout_title)
	LinearLayout linearlayout_title;

	/**
	 * Starts empty, so showView sees size 0 and hides both layouts when no "data" extra arrives.
	 */
	ArrayList<ClaimsOrderBean.Claims> claims = new ArrayList<ClaimsOrderBean.Claims>();

	@Override
	protected int getLayoutId() {
		return R.layout.acp_claims_updata_success;
	}

	@Override
	public void init() {
		super.init();
		setTag(ACP_ClaimsUpdataSuccess);
		myInitTitle();
	}

	private void myInitTitle() {
		addMiddleTextView(
				getResources().getString(R.string.acp_claims_updata_success_title),
				null);
		// The extra is cast unchecked and is expected to be a serialized ArrayList of Claims.
		if (getIntent().getSerializableExtra("data") != null) {
			claims = (ArrayList<ClaimsOrderBean.Claims>) getIntent()
					.getSerializableExtra("data");
		}
		showView();
		btn_look.setOnClickListener(this);
	}

	private void showView() {
		if (claims.size() == 0) {
			linearlayout_title.setVisibility(View.GONE);
			linearLayout.setVisibility(View.GONE);
		} else {
			linearlayout_title.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.VISIBLE);

			for (int i = 0, size = claims.size(); i < size; i++) {
				final View view = mInflater.inflate(
						R.layout.acp_claims_updata_success_item, null);
				android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Rows after the first get a 30 pixel top gap. With three claims, row 0 has no gap
				// and rows 1 and 2 have 30 each.
				if (i != 0)
					layoutParams.setMargins(0, 30, 0, 0);
				ClaimsOrderBean.Claims claim = claims.get(i);

				RelativeLayout rl_detail = (RelativeLayout) view.findViewById(R.id.relactivelayout);
				// The row container and its edit button carry the same claim, so a tap on either
				// reaches the same case in onClick.
				rl_detail.setTag(claim);
				rl_detail.setOnClickListener(this);

				Button btn_edit = (Button) view.findViewById(R.id.btn_view_updata);
				btn_edit.setTag(claim);
				btn_edit.setOnClickListener(this);

				TextView tv_name = (TextView) view.findViewById(R.id.textview_name);
				TextView tv_num = (TextView) view.findViewById(R.id.textview_insure_num);
				TextView tv_insure_name = (TextView) view.findViewById(R.id.textview_company_name);
				TextView tv_product_name = (TextView) view.findViewById(R.id.textview_product_name);

				tv_name.setText(claim.Insurant);
				tv_num.setText(claim.InsureNum);
				tv_insure_name.setText(claim.InsureCompany);
				tv_product_name.setText(claim.ProductName);

				linearLayout.addView(view, layoutParams);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_look:// 查看保典
			startActivity(new Intent(mContext, ACE_Customer.class));
			startActivity(ACP_ClaimsInsurancePolicy.class, YunActivity.ANIM_TYPE.RIGHT_IN);
			break;
		// Both row targets fall through to one branch, and the tag set in showView supplies the
		// claim. The data type sent is always "part".
		case R.id.relactivelayout:
		case R.id.btn_view_updata:
			ClaimsOrderBean.Claims claimsOrder = (ClaimsOrderBean.Claims) v.getTag();
			putExtra("NAME", claimsOrder.Insurant);
			putExtra(ACP_UploadClaimsData.ClAIMSDATATYPE, "part");
			putExtra(ACP_UploadClaimsData.CASEID, claimsOrder.CaseId);
			startActivity(ACP_UploadClaimsData.class, YunActivity.ANIM_TYPE.RIGHT_IN);
			break;

		default:
			break;
		}
	}
}
