/*
 * Fills one claim row. The policy number, insured person, protection time, product and insurer
 * come straight from the bean, and ClaimStatus chooses a badge background and label. initHolder
 * caches the seven text views, and loadData casts each item to Claims and calls bindClaims.
 */
package com.belsavex.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.adapter.ItemRenderer;
import com.belsavex.R;
import com.belsavex.bean.payment.ClaimsOrderBean.Claims;

public class ClaimsOrderHolder extends ItemRenderer {
	/**
	 * Gives access to mContext, which is used to load the badge drawables.
	 */
	final ClaimsOrderAdapter adapter;

	public TextView dangerPeopleView;	// 危险人

	public TextView insureNumView;	// 保单号

	public TextView protectionTimeView;	// 保障时间

	public TextView insureCompanyView;	// 承保公司

	public TextView productNameView;	// 产品名称
	
	/**
	 * Badge whose background and label follow ClaimStatus.
	 */
	public TextView claimsStateView;
	
	public TextView claimsStateMesView;

	public ClaimsOrderHolder(ClaimsOrderAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * setBackground needs API 16, so the lint check for newer APIs is suppressed here.
	 */
	@SuppressLint("NewApi")
	public void bindClaims(Claims data, int position) {

		insureNumView.setText(data.PolicyCompanyNum);
		dangerPeopleView.setText(data.Insurant);
		
		// Status codes map to three badge drawables: auditing for 2, 6 and 11; pay_success for 3,
		// 4 and 7; report_closed for 5, 8, 9 and 10. A code outside 2 to 11 matches no case, so
		// the badge keeps whatever background and text it already had.
		switch(data.ClaimStatus) {
		case 2:													//待收资料
			claimsStateView.setBackground(adapter.mContext.getResources().getDrawable(R.drawable.auditing));
			claimsStateView.setText("待收资料");
			break;
		case 3:													//资料审核
			claimsStateView.setBackground(adapter.mContext.getResources().getDrawable(R.drawable.pay_success));
			claimsStateView.setText("资料审核");
			break;
		case 4:													//理算
			claimsStateView.setBackground(adapter.mContext.getResources().getDrawable(R.drawable.pay_success));
			claimsStateView.setText("理算");
			break;
		case 5:													//系统撤销
			claimsStateView.setBackground(adapter.mContext.getResources().getDrawable(R.drawable.report_closed));
			claimsStateView.setText("系统撤销");
			break;
		case 6:													//待补件
			claimsStateView.setBackground(adapter.mContext.getResources().getDrawable(R.drawable.auditing));
			claimsStateView.setText("待补件");
			break;
		case 7:													//待赔付
			claimsStateView.setBackground(adapter.mContext.getResources().getDrawable(R.drawable.pay_success));
			claimsStateView.setText("待赔付");
			break;
		case 8:													//支付成功
			claimsStateView.setBackground(adapter.mContext.getResources().getDrawable(R.drawable.report_closed));
			claimsStateView.setText("支付成功");
			break;
		case 9:													//拒赔
			claimsStateView.setBackground(adapter.mContext.getResources().getDrawable(R.drawable.report_closed));
			claimsStateView.setText("拒赔");
			break;
		case 10:												//客户撤销
			claimsStateView.setBackground(adapter.mContext.getResources().getDrawable(R.drawable.report_closed));
			claimsStateView.setText("客户撤销");
			break;
		case 11:												//支付失败
			claimsStateView.setBackground(adapter.mContext.getResources().getDrawable(R.drawable.auditing));
			claimsStateView.setText("支付失败");
			break;
		}
		
		// The prompt text from the bean is shown as it is, separate from the badge chosen above.
		claimsStateMesView.setText(data.CaseStatusPrompt);					//状态文字描述
		protectionTimeView.setText(data.ProtectionTime);
		productNameView.setText(data.ProductName);
		insureCompanyView.setText(data.InsureCompany);
	}

	@Override
	public void initHolder(View view, int position) {
		dangerPeopleView = (TextView) view.findViewById(R.id.textview_danger_people);
		insureNumView = (TextView) view.findViewById(R.id.textview_insurenum);
		protectionTimeView = (TextView) view.findViewById(R.id.textview_protection_time);
		insureCompanyView = (TextView) view.findViewById(R.id.textview_insure_company);
		productNameView = (TextView) view.findViewById(R.id.textview_product_name);
		claimsStateView = (TextView) view.findViewById(R.id.claims_state);						//赔案状态
		claimsStateMesView = (TextView) view.findViewById(R.id.claims_state_mes);						//赔案状态说明
	}

	@SuppressLint("NewApi")
	@Override
	public void loadData(Object object, int position) {
		bindClaims((Claims) object, position);
	}
}
