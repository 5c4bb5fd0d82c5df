/*
 * Completes pricing for ACT_ProDetail: success stores the reply as mBasePrice, refreshes the final
 * price and enables the insure button, while failure disables the button.
 */
package com.belsavex.activities;

import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.response.NetResponseBean;

class BasePriceRequestCallback extends ProgressCallback {

	final ACT_ProDetail act;

	BasePriceRequestCallback(ACT_ProDetail act, JumiBaseActivity context,
			String msg) {
		super(context, msg);
		this.act = act;
	}

	@Override
	public void onSucceed(NetResponseBean response) {
		// Non-numeric data throws here, before the price refresh and the enable run.
		act.mBasePrice = Double.parseDouble(response.getData());
		act.updateLastPrice();
		act.btn_pro_detail_insure.setEnabled(true);
	}

	@Override
	public void onFailed(NetResponseBean response) {
		act.btn_pro_detail_insure.setEnabled(false);
	}
}
