/*
 * Loads the promo codes for the product into the activity's codeBean. When the product is a
 * promo-code product with a non-empty Codes list, that list goes to getLatestCode. onFailed is
 * inherited from ProgressCallback.
 */
package com.belsavex.activities;

import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.freeInsurance.PromoCodeForProductBean;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.response.NetResponseBean;

class PromoCodeRequestCallback extends ProgressCallback {
	final ACT_ProDetail act;

	PromoCodeRequestCallback(ACT_ProDetail act, JumiBaseActivity context,
			String msg) {
		super(context, msg);
		this.act = act;
	}

	@Override
	public void onSucceed(NetResponseBean response) {
		act.codeBean = GsonUtil.fromJson3(response.getData(),
				PromoCodeForProductBean.class);
		if(act.codeBean.IsPromoCodeProduct&&act.codeBean.Codes != null && act.codeBean.Codes.size() != 0){
			act.getLatestCode(act.codeBean.Codes);
		}
	}
}
