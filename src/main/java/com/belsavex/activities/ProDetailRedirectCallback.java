/*
 * Decides whether the product page is shown natively or as a web page. An empty reply URL keeps
 * the native page, while a non-empty URL opens CommonWebActivity with that URL and the
 * product-detail title, then finishes this activity. On failure the error message is toasted, the
 * progress message is closed and the activity finishes.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.belsavex.R;
import com.belsavex.network.callback.RequestCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.web.CommonWebActivity;
import com.belsavex.web.bean.LocalUrlBean;

class ProDetailRedirectCallback implements RequestCallback {
	final ACT_ProDetail act;

	ProDetailRedirectCallback(ACT_ProDetail act) {
		this.act = act;
	}

	@Override
	public void onRequest(ParamsSource ps) {
	}

	@Override
	public void onSucceed(NetResponseBean response) {
		String url = response.getData();
		if (TextUtils.isEmpty(url)) {
			// Native path: the page is made visible and the progress message closed before
			// startGetProInfo loads the content.
			act.scrollViewContainer.setVisibility(View.VISIBLE);
			act.toCloseProgressMsg();
			act.startGetProInfo();
		} else {
			LocalUrlBean localUrlBean = new LocalUrlBean();
			localUrlBean.Url = url;
			localUrlBean.PageTitle = act.getString(R.string.pro_detail_title);
			act.putExtra("data", localUrlBean);
			act.startActivity(CommonWebActivity.class, ANIM_TYPE.RIGHT_IN);
			act.finish();
		}
	}

	@Override
	public void onFailed(NetResponseBean response) {
		act.showToast(response.getErrMsg());
		act.toCloseProgressMsg();
		act.finish();
	}

	@Override
	public void onFinished(NetResponseBean response) {
	}
}
