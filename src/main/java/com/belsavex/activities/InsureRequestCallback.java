/*
 * First step of pricing: on success it stores the reply as the detail bean's DiscountRate and then
 * requests the plan base price, which BasePriceRequestCallback completes; on failure the insure
 * button is disabled.
 */
package com.belsavex.activities;

import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.response.NetResponseBean;

class InsureRequestCallback extends ProgressCallback {

	final ACT_ProDetail act;

	InsureRequestCallback(ACT_ProDetail act, JumiBaseActivity context,
			String msg) {
		super(context, msg);
		this.act = act;
	}

	@Override
	public void onSucceed(NetResponseBean response) {
		act.mDetailBean.DiscountRate = Double.parseDouble(response.getData());
		act.getPlanBasePrice();
	}

	@Override
	public void onFailed(NetResponseBean response) {
		super.onFailed(response);
		act.btn_pro_detail_insure.setEnabled(false);
	}
}
