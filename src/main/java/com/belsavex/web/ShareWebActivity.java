/*
 * Opens only to send one share through the Tencent SDK, then closes. onCreate reads a
 * ShareInfoTemBean from the "data" extra and, if one is present, qqShare builds the share Bundle
 * and starts shareToQQ. The SDK callback forwards the outcome to qqShareListener, which shows a
 * toast, and then finishes the activity. Without the extra nothing is sent and the activity stays
 * open.
 */
package com.belsavex.web;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.belsavex.R;
import com.belsavex.base.JumiApplication;
import com.belsavex.network.UrlRequest;
import com.belsavex.web.bean.ShareInfoTemBean;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareWebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_web_activity);
		if (getIntent().getSerializableExtra("data") != null) {
			ShareInfoTemBean shareInfoBean = (ShareInfoTemBean) getIntent()
					.getSerializableExtra("data");
			qqShare(shareInfoBean);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 分享Listener
	com.belsavex.domain.ShareInfoBean.QQShareListener qqShareListener = new com.belsavex.domain.ShareInfoBean.QQShareListener() {
		@Override
		public void onComplete(Object response) {
			Toast.makeText(ShareWebActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
			UrlRequest.get("channel.AddShareProductLogInfo");
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(ShareWebActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(ShareWebActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
		}
	};

	private void qqShare(ShareInfoTemBean shareInfoBean) {
		final Tencent mTencent = Tencent.createInstance(
				"YOUR_QQ_APP_ID", JumiApplication.CONTEXT);
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareInfoBean.title);
		params.putString("targetUrl", shareInfoBean.clickUrl);
		params.putString("summary", shareInfoBean.content);
		// image is typed Object and must hold a String or null here. A value containing "http:" or
		// "https:" goes out as a remote image URL; anything else, null included, goes out as a
		// local image path.
		String imageStr = (String) shareInfoBean.image;
		if (imageStr != null && (imageStr.contains("http:") || imageStr.contains("https:"))) {
			params.putString("imageUrl", imageStr);
		} else {
			params.putString("imageLocalUrl",
					imageStr);
		}
		if (mTencent != null) {
			// Each of the three outcomes calls the matching listener method first and then
			// finishes this activity.
			mTencent.shareToQQ(ShareWebActivity.this, params, new IUiListener() {
				@Override
				public void onComplete(Object response) {
					if (qqShareListener != null) {
						qqShareListener.onComplete(response);
					}
					ShareWebActivity.this.finish();
				}

				@Override
				public void onError(UiError e) {
					if (qqShareListener != null) {
						qqShareListener.onError(e);
					}
					ShareWebActivity.this.finish();
				}

				@Override
				public void onCancel() {
					if (qqShareListener != null) {
						qqShareListener.onCancel();
					}
					ShareWebActivity.this.finish();
				}
			});
		}
	}

}
