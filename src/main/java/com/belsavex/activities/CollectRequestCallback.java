/*
 * Completes a collect toggle: on success it flips isCollect, shows the matching toast and redraws
 * the collect state.
 */
package com.belsavex.activities;

import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.response.NetResponseBean;

class CollectRequestCallback extends ProgressCallback {
	final ACT_ProDetail act;

	CollectRequestCallback(ACT_ProDetail act, JumiBaseActivity context,
			String msg) {
		super(context, msg);
		this.act = act;
	}

	@Override
	public void onSucceed(NetResponseBean response) {
		// The flag is toggled only on success, so isCollect must still hold the state from before
		// the request when the reply arrives.
		act.isCollect = !act.isCollect;
		if (act.isCollect) {
			act.showToast(R.string.collectSuccess);
		} else {
			act.showToast(R.string.cancelCollectSuccess);
		}
		act.changeCollectState(act.isCollect);
	}

}
