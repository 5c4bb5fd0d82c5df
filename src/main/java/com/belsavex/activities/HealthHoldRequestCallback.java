/*
 * Fetches the health-hold URL into the activity. With showMsg set, it also shows and closes the
 * progress message and acts on the result; otherwise it only stores the URL.
 */
package com.belsavex.activities;

import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;

class HealthHoldRequestCallback implements RequestCallback {

	final ACT_ProDetail act;

	final boolean showMsg;

	HealthHoldRequestCallback(ACT_ProDetail act, boolean showMsg) {
		this.act = act;
		this.showMsg = showMsg;
	}

	@Override
	public void onRequest(ParamsSource ps) {
		if (showMsg) {
			act.toShowProgressMsg();
		}
	}

	@Override
	public void onSucceed(NetResponseBean response) {
		act.healthHoldUrl = response.getData();
		if (showMsg) {
			act.toHealthHold();
		}
	}

	@Override
	public void onFailed(NetResponseBean response) {
		// An empty URL marks failure, and a visible request then falls back to getInsureDetail
		// instead of toHealthHold.
		act.healthHoldUrl = "";
		if (showMsg) {
			act.getInsureDetail();
		}
	}

	@Override
	public void onFinished(NetResponseBean response) {
		if (showMsg) {
			act.toCloseProgressMsg();
		}
	}
}
