/*
 * Fetches the recommendation share info from jm.GetRecommendAwardShareInfo on the first resume and
 * stores the link, title, description, image URL and SMS text. It then shows the display text and
 * renders a QR code of the link on a background task. Buttons share through ShareHelper to QQ or
 * WeChat, send the SMS text, or copy the link to the clipboard. Every share field stays null until
 * that response is parsed, so taps made earlier pass nulls along.
 */
package com.belsavex.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.thread.TaskExecutor;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.callbacks.ReportOrderCallback;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.domain.ShareInfoBean.QQShareListener;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.pop.ShareType;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ShareHelper;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐注册URL
 * 
 */
public class ACE_RecommendUrlRegist extends JumiBaseActivity implements ReportOrderCallback, QQShareListener {
	
	@ViewInject(id = R.id.recommendUrl_tv_tencent)
	private TextView recommendUrl_tv_tencent;// 分享到QQ
	@ViewInject(id = R.id.recommendUrl_tv_wechat)
	private TextView recommendUrl_tv_wechat;// 分享到微信
	@ViewInject(id = R.id.recommendUrl_tv_sms)
	private TextView recommendUrl_tv_sms;// 短信
	@ViewInject(id = R.id.recommendUrl_tv_copy)
	private TextView recommendUrl_tv_copy;// 复制到剪切板
	@ViewInject(id = R.id.recommendUrl_iv_twoCode)
	ImageView recommendUrl_iv_twoCode;
	@ViewInject(id = R.id.recommendUrl_tv_twoCoreAddress)
	TextView recommendUrl_tv_twoCoreAddress;
	String shareUrl;
	String shareContent;
	String shareSmsContent;

	@ViewInject(id = R.id.progressBar)
	ProgressBar progressBar;

	/**
	 * QR side length in pixels. init replaces it with 43% of the screen width, so 1080 px gives
	 * (int) 464.4 = 464.
	 */
	int width = 50;

	/**
	 * Created on the first share and then reused. Title, content and link are copied only at
	 * creation, while image and listener are set on each share.
	 */
	private ShareInfoBean shareBean;

	String shareTitle;
	String imageUrl;

	@Override
	public void init() {
		super.init();

		myInitTitle();

		recommendUrl_tv_tencent.setOnClickListener(this);
		recommendUrl_tv_wechat.setOnClickListener(this);
		recommendUrl_tv_sms.setOnClickListener(this);
		recommendUrl_tv_copy.setOnClickListener(this);
		width = (int) (getResources().getDisplayMetrics().widthPixels * 0.43);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.recommendUrl_tv_tencent: // qq
			share(ShareType.TENCENT_QQ);
			break;
		case R.id.recommendUrl_tv_wechat: // wechat
			share(ShareType.TENCENT_WECHAT);
			break;
		case R.id.recommendUrl_tv_sms: // 短信
			// Passes an empty recipient, so only the SMS body from the response is filled in.
			sendSMS("", shareSmsContent);
			break;
		case R.id.recommendUrl_tv_copy:// 复制到剪切板
			CommonUtils.copyToClipboard(shareUrl, mContext);
			showToast(R.string.copyText);
			break;
		}
	}

	private void myInitTitle() {
		addMiddleTextView(R.string.recommend_url_regist, null);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ace_recommend_url_regist;
	}

	/**
	 * 分享
	 */
	private void share(ShareType shareType) {
		AppLogger.logDebug("shareShotUrl-->" + shareUrl);
		if (shareBean == null) {
			shareBean = new ShareInfoBean();
			shareBean.title = shareTitle;
			shareBean.content = shareContent;
			shareBean.clickUrl = shareUrl;
		}
		// Only QQ shares register this activity as the listener, so onComplete's toast follows QQ
		// shares alone. WeChat types get only the image, and other types get neither.
		if (ShareType.TENCENT_QQ == shareType) {
			shareBean.image = imageUrl;
			shareBean.qqShareListener = this;
		} else if (ShareType.TENCENT_WECHAT == shareType || ShareType.TENCENT_WECHAT_FRIEND == shareType) {
			shareBean.image = imageUrl;
		}
		ShareHelper.create(this).share(shareType, shareBean);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isPass && isInitData) {
			isInitData = false;
			// 获取网络数据
			getData();
		}

	}

	private void getData() {
		RequestParams params = new RequestParams(this);
		params.setMethod("jm.GetRecommendAwardShareInfo");
		VolleyHelper.execute(params, new ProgressCallback(this, null) {
			@Override
			public void onFailed(NetResponseBean bean) {
				super.onFailed(bean);

			}

			@Override
			public void onSucceed(NetResponseBean bean) {
				super.onSucceed(bean);
				String result = bean.getData();
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						String shareInfoString = json.optString("ShareInfo");
						// optString returns "" rather than null for a missing key. An absent
						// ShareInfo therefore reaches new JSONObject(""), which throws
						// JSONException and is caught below.
						if (shareInfoString != null) {
							json = new JSONObject(shareInfoString);
							shareUrl = json.optString("Url");
							shareContent = json.optString("Desc");
							shareTitle = json.optString("Title");
							imageUrl = json.optString("ImageUrl");
							String viewText = json.optString("ViewText");
							shareSmsContent = json.optString("SmsDesc");
							recommendUrl_tv_twoCoreAddress.setText(viewText);
							// Started only after shareUrl has been assigned, because the QR code
							// encodes it.
							getQRCodeUrlTask();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	/** 获取二维码 */
	final void getQRCodeUrlTask() {
		AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// Any exception while encoding leaves the bitmap null, and onPostExecute turns
				// that into an error toast.
				Bitmap bitmap = null;
				try {
					bitmap = CommonUtils.createQrCode(shareUrl, width, width);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null)
					recommendUrl_iv_twoCode.setImageBitmap(result);
				else
					showToast(R.string.create_2code_error);

				// Hides the progress bar whether or not the QR code was produced.
				progressBar.setVisibility(View.GONE);
			}
		};

		// Runs the task through TaskExecutor with no arguments. onPostExecute then updates the
		// views on the UI thread.
		TaskExecutor.executeTask(task, new Void[0]);
	}

	@Override
	public void onComplete(Object response) {
		// Called back from QQ shares, since only those register this listener.
		showToast(R.string.share_success);
	}

	/**
	 * QQ share errors and cancels give no feedback to the user.
	 */
	@Override
	public void onError(UiError e) {
	}

	@Override
	public void onCancel() {
	}
}
