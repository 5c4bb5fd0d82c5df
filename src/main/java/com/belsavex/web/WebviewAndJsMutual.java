/*
 * Bridges a WebView page and its host JumiBaseActivity. Page script calls the public
 * @JavascriptInterface methods, and most of them open a native screen, return app state as a
 * string or boolean, or hand a value to the title-bar callback. Replies that can't be returned at
 * once go back to the page by loading "javascript:" URLs that call a function name the page
 * supplied, as with login, picture upload, client selection and payment. The picture flow spans
 * several calls: getPicData stores the upload settings, the dialog starts the picker or camera,
 * the host forwards onActivityResult here, and uploadAvatar sends a Base64 data URL back.
 * setWebView must be called before any such reply, and destroy releases the login receiver.
 */
package com.belsavex.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.dradera.pay.ui.PayResultCallback;
import com.dradera.pay.ui.ThirdPayHelper;
import com.dradera.pay.alipay.Base64Encoder;
import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_CashBonus;
import com.belsavex.activities.ACE_FreeInsurance;
import com.belsavex.activities.ACE_ImiCardList;
import com.belsavex.activities.ACE_Login;
import com.belsavex.activities.ACE_MyBalance;
import com.belsavex.activities.ACE_MyWeiShop;
import com.belsavex.activities.ACE_ProductCenter;
import com.belsavex.activities.ACE_ProductListV5;
import com.belsavex.activities.ACE_RecommendRegist;
import com.belsavex.activities.ACE_RewardDialog;
import com.belsavex.activities.ACP_JumiCardBuy;
import com.belsavex.activities.ACT_JumiTabMain;
import com.belsavex.activities.ACT_ProDetail;
import com.belsavex.activities.ACT_ProListFilterCompany;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.car.CarupPicBean;
import com.belsavex.bean.changjing.ProFilterCompanyBean;
import com.belsavex.bean.changjing.ProFilterTypeBean;
import com.belsavex.bean.changjing.RecommendDetailBean;
import com.belsavex.bean.changjing.ShareBean;
import com.belsavex.bean.recommend.LocatedAreaBean;
import com.belsavex.bean.user.IncentiveBean;
import com.belsavex.callbacks.TitleBarCallback;
import com.belsavex.clientManagerModule.dao.daoImpl.UserJumi18Dao;
import com.belsavex.clientManagerModule.popup.ClientListDialog;
import com.belsavex.clientManagerModule.popup.FieldPair;
import com.belsavex.clientManagerModule.popup.OnClientSelectedListener;
import com.belsavex.dialog.AddPicDialog;
import com.belsavex.dialog.ConfirmDialog;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.network.netBean.InsuranceListItemBean;
import com.belsavex.pop.ShareType;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.ConstantValue;
import com.belsavex.utils.FileUtils;
import com.belsavex.utils.ShareHelper;
import com.belsavex.web.bean.ActionBean;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.web.utils.SpHtmlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** WebView 与 JS 交互的桥接类 */
public class WebviewAndJsMutual {
	/**
	 * Title-bar and share callback. Only the TitleBarCallback constructor sets it, so with the
	 * other constructor it stays null and the methods that check it do nothing.
	 */
	TitleBarCallback webViewInterface;
	/**
	 * Data-URL prefix such as "data:image/png;base64,". getImageType or the camera branch chooses
	 * it, and uploadAvatar puts it in front of the encoded image.
	 */
	String imageType;
	/**
	 * File URI the camera writes to. It is set when the camera button is pressed and read back
	 * when the camera result arrives.
	 */
	Uri takeImageUri;
	/**
	 * Upload code from getPicData, passed back unchanged as the second argument of the page's
	 * picture callback.
	 */
	String upload;
	/**
	 * Request code whose result carries a "resultData" keyword, which onActivityResult turns into
	 * a car order page.
	 */
	public static final int CARDETAIL = 2;
	protected WebView mWebView;
	protected JumiBaseActivity mActivity;
	/**
	 * Set only by the share-listener constructor, to the same activity as mActivity.
	 */
	protected JumiBaseActivity mActivity2;
	private OnShareDataChangeListener mOnShareDataChangeListener;
	AddPicDialog mAddPicDialog;

	/**
	 * Settings parsed in getPicData: the page function to call, the largest allowed encoded length
	 * and the message shown when it is exceeded. uploadAvatar reads it, so getPicData has to run
	 * first.
	 */
	CarupPicBean carupPicBean;

	private final static int SCALE = 2;
	private final static int CHOOSE_PICTURE = 1;
	private static final int TAKE_PICTURE = 0;
	private OnCounselorStatusChange mOnCounselorStatusChange;

	/**
	 * Leaves webViewInterface null, so methods that check it skip their work when this form is
	 * used.
	 */
	public WebviewAndJsMutual(JumiBaseActivity mActivity,
	                          OnShareDataChangeListener mOnShareDataChangeListener) {
		super();
		this.mActivity = mActivity;
		this.mActivity2 = mActivity;
		this.mOnShareDataChangeListener = mOnShareDataChangeListener;
	}

	/**
	 * Leaves mActivity2 and the share listener null.
	 */
	public WebviewAndJsMutual(JumiBaseActivity mActivity, TitleBarCallback webViewInterface) {
		super();
		this.mActivity = mActivity;
		this.webViewInterface = webViewInterface;
	}

	/** web触发的JS准备获取图片Dialog */
	public void showPictureDialog() {

		// The dialog and its listener are built once and reused. Each click starts the chosen
		// image source and then dismisses the dialog.
		if (mAddPicDialog == null) {
			mAddPicDialog = new AddPicDialog(mActivity, new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (view.getId() == R.id.btn_select_pic) {
						Intent wrapperIntent = new Intent(Intent.ACTION_GET_CONTENT);
						wrapperIntent.setType("image/*");
						mActivity.startActivityForResult(wrapperIntent, CHOOSE_PICTURE);
					} else if (view.getId() == R.id.btn_camera_pic) {
						// The URI is kept in a field because the camera result intent is not read
						// for it; the image is loaded from this file when the result arrives.
						File file = FileUtils.createImageFile(mActivity);
						takeImageUri = Uri.fromFile(file);
						FileUtils.openCamera(mActivity, takeImageUri);

					}

					mAddPicDialog.dismiss();
				}
			});
		}
		mAddPicDialog.show();
	}

	/** 处理选图、拍照和车险页面的返回结果 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so the page's callback is never called for
		// them.
		if (resultCode == mActivity.RESULT_OK) {
			switch (requestCode) {
				case CHOOSE_PICTURE:
					try {
						// getImageType runs before the bytes are read, so imageType matches the
						// chosen file. Any failure on the way, including a file that isn't an
						// image, lands in the catch and shows the toast.
						Uri uri2 = data.getData();
						getImageType(uri2);
						String picpath = FileUtils.getRealPathFromUri(mActivity, uri2);
						uploadAvatar(FileUtils.readFileBytes(mActivity, picpath));
					} catch (Exception e) {
						e.printStackTrace();
						mActivity.showToast("您选择的文件类型不是图片文件");
					}

					break;
				// 拍照返回
				case 9163:
					// Camera output is always labelled JPEG without inspecting the file.
					if (takeImageUri != null) {
						String picpath = FileUtils.getRealPathFromUri(mActivity, takeImageUri);
						imageType = "data:image/jpeg;base64,";
						uploadAvatar(FileUtils.readFileBytes(mActivity, picpath));
					} else {
						mActivity.showToast("获取图片失败");
					}

					break;
				default:
					break;
				// The keyword is URL-encoded before it is appended to the car order URL, so spaces
				// or '&' in it can't break the query. The page opens in CommonWebActivity with its
				// cookies kept.
				case CARDETAIL:
					String keyWord = data.getStringExtra("resultData");
					LocalUrlBean localData = new LocalUrlBean();
					localData.Url = ConstantValue.CARORDERURL + "&keyword=" + AppInfoUtils.urlEncode(keyWord);
					localData.isJoin = true;
					localData.PageTitle = "车险订单";
					localData.cleanCookie = false;
					mActivity.putExtra("data", localData);
					mActivity.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mActivity.startActivityForResult(CommonWebActivity.class, 1002, ANIM_TYPE.RIGHT_IN);
					mActivity.overridePendingTransition(R.anim.from_right_in, R.anim.none);
					break;
			}

		}
	}

	/**
	 * Decodes only the image header (inJustDecodeBounds) to learn the MIME type without loading
	 * pixels. PNG, GIF and BMP get their own prefix; JPEG and every other type get the JPEG
	 * prefix. When the file can't be decoded, outMimeType is null and the equals call throws, and
	 * the caller turns that into the not-an-image toast.
	 */
	private void getImageType(Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		String path = FileUtils.getRealPathFromUri(mActivity, uri);
		BitmapFactory.decodeFile(path, options);
		String type = options.outMimeType;
		if (type.equals("image/png")) {
			imageType = "data:image/png;base64,";
		} else if (type.equals("image/gif")) {
			imageType = "data:image/gif;base64,";
		} else if (type.equals("image/bmp")) {
			imageType = "data:image/bmp;base64,";
		} else if (type.equals("image/jpeg")) {
			imageType = "data:image/jpeg;base64,";
		} else
			imageType = "data:image/jpeg;base64,";
	}

	private String getImagePath(Uri uri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor actualimagecursor = mActivity.managedQuery(uri, proj, null, null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		String img_path = actualimagecursor.getString(actual_image_column_index);
		return img_path;
	}

	/** 处理图片 */
	private void uploadAvatar(final byte[] picByte) {
		// WebView calls must happen on the UI thread, so the encoding and the JS call are posted
		// there.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// The limit is checked against the Base64 length, not the byte count. Base64
					// uses about four characters per three bytes, so a 3,000-byte image becomes
					// about 4,000 characters and is refused when maxSize is 3,500.
					String result = new String(Base64Encoder.encode(picByte));
					if (result.length() > carupPicBean.maxSize) {
						mActivity.showToast(carupPicBean.maxMsg);
					} else {
						result = imageType + result;
						// The page receives fn('data:image/...;base64,...','uploadCode'), with the
						// encoded text placed inside single quotes as it is.
						mWebView.loadUrl("javascript:" + carupPicBean.functionName + "('" + result + "'"
								+ ",'" + upload + "'" + ")");
						mWebView.refreshDrawableState();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Every reply to the page goes through loadUrl on this WebView, so it must be set before the
	 * page calls methods that answer later.
	 */
	public void setWebView(WebView mWebView) {
		this.mWebView = mWebView;
	}

	/**
	 * Receiver for the current login request. It is replaced on each JSActionLogin call and
	 * released by destroy.
	 */
	private BroadcastReceiver mLoginListener;

	/**
	 * Opens the login screen with request code 1003 and waits for the local
	 * "action_login_status_change" broadcast, then calls the page function named by callback with
	 * the current user type. Any older receiver is unregistered first, so repeated calls leave one
	 * listener. The receiver stays registered after it fires, so later status changes call the
	 * same function again until the next call or destroy.
	 */
	@JavascriptInterface
	public void JSActionLogin(final String callback) {
		mActivity.startActivityForResult(ACE_Login.class, 1003, ANIM_TYPE.RIGHT_OUT);
		if (mLoginListener != null)
			LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mLoginListener);
		mLoginListener = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (mWebView != null)
					mWebView.loadUrl("javascript:" + callback + "('" + AppPreferences.getInstance().getUserType() + "')");
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_login_status_change");
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(mLoginListener,
				filter);
	}

	/**
	 * Same flow as the one-argument form, but the page callback receives the session value instead
	 * of the user type.
	 */
	@JavascriptInterface
	public void JSActionLogin(final String callback, boolean isApp) {

		mActivity.startActivityForResult(ACE_Login.class, 1003, ANIM_TYPE.RIGHT_OUT);
		if (mLoginListener != null)
			LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mLoginListener);
		mLoginListener = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (mWebView != null)
					mWebView.loadUrl("javascript:" + callback + "('" + AppPreferences.getInstance().getSession() + "')");
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_login_status_change");
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(mLoginListener,
				filter);

	}

	/** 引起JS调用 */
	@JavascriptInterface
	public void getPicData(String data, String uploadCode) {
		// This runs on the page's script thread. The settings are stored here first, and the
		// permission check and dialog are posted to the UI thread. Without camera permission no
		// dialog opens; the activity shows either the rationale dialog or a settings prompt, and
		// nothing here retries once permission is granted.
		carupPicBean = GsonUtil.fromJson3(data, CarupPicBean.class);
		upload = uploadCode;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (CommonUtils.hasPermission(mActivity, Manifest.permission.CAMERA)) {
					showPictureDialog();
				} else {
					if (CommonUtils.shouldShowPermissionRationale(mActivity, Manifest.permission.CAMERA))
						mActivity.showPermissionDialog(R.string.permission_camera_tip, Manifest.permission.CAMERA);
					else
						mActivity.showSettingsDialog(mActivity, R.string.permission_camera_decline);
				}
			}
		});
	}

	/**
	 * Forwards the progress flag to the title bar once the activity is ready. It does nothing when
	 * webViewInterface is null.
	 */
	@JavascriptInterface
	public void showProgress(final boolean flag) {
		if (webViewInterface != null) {
			AppInfoUtils.runWhenReady(mActivity, new Runnable() {
				@Override
				public void run() {
					webViewInterface.changeProgress(flag);
				}
			});
		}
	}

	/**
	 * Releases the receiver registered by JSActionLogin. Call it when the host is destroyed so the
	 * receiver doesn't outlive it.
	 */
	public void destroy() {
		// 注销广播接受者
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mLoginListener);
	}

	/**
	 * Calls webViewInterface without a null check, so it relies on the TitleBarCallback
	 * constructor having been used. JSSetMiddleTitle and JSSetTitleShareState depend on this in
	 * the same way.
	 */
	@JavascriptInterface
	public void setShareData(String mShareInfoBean) {
		webViewInterface.setShare(mShareInfoBean);
	}

	/**
	 * Tells other listeners to reload user data by sending the "WebUserDataChange" event through
	 * WebEvent.
	 */
	@JavascriptInterface
	public void JSRefresh() {
		WebEvent.sendBroadCast(mActivity, "WebUserDataChange");
	}

	@SuppressLint("NewApi")
	@JavascriptInterface
	public void JSClose() {
		mActivity.finish();
	}

	/**
	 * Passes the page's raw right-button data to the title bar once the activity is ready.
	 */
	@JavascriptInterface
	public void JStopRightBehavior(final String data) {
		if (webViewInterface != null) {
			AppInfoUtils.runWhenReady(mActivity, new Runnable() {
				@Override
				public void run() {
					webViewInterface.rightBehavior(data);
				}
			});
		}
	}

	/**
	 * Copies the "copyContent" field. If the key is missing, optString yields an empty string, and
	 * that is what gets copied. Malformed JSON is logged, and nothing is copied or shown.
	 */
	@JavascriptInterface
	public void JSCopyContent(String copyData) {
		try {
			JSONObject copyContentJson = new JSONObject(copyData);
			CommonUtils.copyToClipboard(copyContentJson.optString("copyContent"), mActivity);
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.showToast(R.string.copyText);
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public String JSGetAppVersionName() {
		return AppInfoUtils.getAppVersionName(mActivity);
	}

	@JavascriptInterface
	public void JSSetLoginActionData(String data) {
		if (webViewInterface != null) {
			webViewInterface.setLoginAction(data);
		}
	}


	/**
	 * Stores each key/value pair of a JSON object in SpHtmlUtils; for example, {"a":"1","b":"2"}
	 * stores a and b. A JSON error is swallowed, so any keys stored before it stay stored.
	 */
	@JavascriptInterface
	public void JSSetWebViewCache(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				Iterator<String> iterator = jsonObject.keys();
				while (iterator.hasNext()) {
					String next = iterator.next().toString();
					String string = jsonObject.getString(next);
					SpHtmlUtils.getInstance().setData(next, string);
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * Takes comma-separated keys and returns one JSON object of their stored values; for example,
	 * "a,b" gives {"a":...,"b":...}. An empty key or a JSON error returns null.
	 */
	@JavascriptInterface
	public String JSGetWebViewCache(String key) {
		if (!TextUtils.isEmpty(key)) {
			try {
				String[] split = key.split(",");
				JSONObject jsonObject = new JSONObject();
				for (String mkey : split) {
					jsonObject.put(mkey, SpHtmlUtils.getInstance().getData(mkey));
				}
				return jsonObject.toString();
			} catch (JSONException e) {
			}
		}
		return null;
	}

	/**
	 * Expects either {"removeAll":1}, which clears everything, or another removeAll value with
	 * "removeKeys":"a,b", which deletes those keys. A missing or non-integer removeAll throws
	 * JSONException, which is swallowed, so nothing is removed.
	 */
	@JavascriptInterface
	public void JSRemoveWebCache(String key) {
		if (TextUtils.isEmpty(key))
			return;
		try {
			JSONObject jsonObject = new JSONObject(key);
			int removeAll = jsonObject.getInt("removeAll");
			if (removeAll == 1) {
				SpHtmlUtils.getInstance().clearAll();
			} else {
				String removeKeys = jsonObject.getString("removeKeys");
				if (!TextUtils.isEmpty(removeKeys)) {
					try {
						String[] split = removeKeys.split(",");
						for (String mkey : split) {
							SpHtmlUtils.getInstance().deleteData(mkey);
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * Acts only when the host is a JumiBaseWebActivity; otherwise the call does nothing. shareType
	 * 0 opens the share chooser. Any other value marks the activity as sharing and sends straight
	 * to the target through ShareHelper.
	 */
	@JavascriptInterface
	public void JSThirdShareWithShareData(String shareData) {
		if (mActivity instanceof JumiBaseWebActivity) {
			ShareBean shareBean = GsonUtil.fromJson3(shareData, ShareBean.class);
			final ShareInfoBean mShareInfoBean = new ShareInfoBean();
			final JumiBaseWebActivity mWebActivity = (JumiBaseWebActivity) mActivity;
			mShareInfoBean.title = shareBean.title;
			mShareInfoBean.content = shareBean.summary;
			mShareInfoBean.statisticData = shareBean.statisticData;
			mShareInfoBean.clickUrl = shareBean.url;
			mShareInfoBean.image = shareBean.pic;
			mShareInfoBean.shareSource = shareBean.shareSource;
			mShareInfoBean.imageDataUrl = shareBean.imageDataUrl;
			mShareInfoBean.videoUrl = shareBean.videoUrl;
			mShareInfoBean.audioUrl = shareBean.audioUrl;
			mShareInfoBean.dataType = shareBean.dataType;
			mShareInfoBean.shareType = shareBean.shareType;
			if (shareBean.shareType == 0) {
				AppInfoUtils.runWhenReady(mWebActivity, new Runnable() {
					@Override
					public void run() {
						mWebActivity.showSharePop(mShareInfoBean);
					}
				});
			} else {
				mShareInfoBean.isGetMibeiShare = mWebActivity.getMibeiShare();
				mWebActivity.setShare(true);
				// Values 3, 1 and 2 select the matching ShareType constant. For any other non-zero
				// value, type keeps whatever ShareInfoBean started with.
				if (mShareInfoBean.shareType == 3) {
					mShareInfoBean.type = ShareType.TENCENT_QQ;
					mShareInfoBean.qqShareListener = mWebActivity.qqShareListener;
				} else if (mShareInfoBean.shareType == 1) {
					mShareInfoBean.type = ShareType.TENCENT_WECHAT_FRIEND;
					mShareInfoBean.openID = ShareInfoBean.WXOpenID.PRODUCTSHARE;
				} else if (mShareInfoBean.shareType == 2) {
					mShareInfoBean.type = ShareType.TENCENT_WECHAT;
					mShareInfoBean.openID = ShareInfoBean.WXOpenID.PRODUCTSHARE;
				}
				AppInfoUtils.runWhenReady(mWebActivity, new Runnable() {
					@Override
					public void run() {
						ShareHelper mShareHelper = ShareHelper.create(mWebActivity);
						mShareHelper.share(mShareInfoBean.type, mShareInfoBean);
					}
				});
			}
		}
	}

	/**
	 * Opens actionUrl in CommonWebActivity with isJoin false and request code 1002. An empty
	 * argument does nothing.
	 */
	@JavascriptInterface
	public void JSURLActionPushPageWithData(String actionBeanData) {
		if (TextUtils.isEmpty(actionBeanData)) return;
		ActionBean actionBean = GsonUtil.fromJson3(actionBeanData, ActionBean.class);
		LocalUrlBean localData = new LocalUrlBean();
		localData.Url = actionBean.actionUrl;
		localData.isJoin = false;
		mActivity.putExtra("data", localData);
		mActivity.startActivityForResult(CommonWebActivity.class, 1002, ANIM_TYPE.RIGHT_IN);
	}

	/**
	 * True only when user tags are enabled and the global config sets
	 * WhetherDisplayPromotionFeeRatio.
	 */
	@JavascriptInterface
	public boolean JSGetPromotionState() {
		if (AppPreferences.getInstance().isUserTagEnabled()) {
			return ConstantValue.globalBean.WhetherDisplayPromotionFeeRatio;
		}
		return false;
	}

	/**
	 * Returns false when starting the view intent throws, for example when no installed app
	 * handles the URL.
	 */
	@JavascriptInterface
	public boolean JSOpenBrowser(String url) {
		boolean temp = true;
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			mActivity.startActivity(intent);
		} catch (Exception e) {
			temp = false;
		}

		return temp;
	}

	/**
	 * Opens the given string with ACTION_VIEW. Unlike JSOpenBrowser, an exception from
	 * startActivity is not caught here.
	 */
	@JavascriptInterface
	public void browserDownloadPdf(String productShareBean) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(productShareBean);
		intent.setData(content_url);
		mActivity.startActivity(intent);

	}

	/**
	 * Returns the numeric version code; JSGetAppVersionName returns the display name.
	 */
	@JavascriptInterface
	public int getAppVersion() {
		return AppInfoUtils.getAppVersionCode(mActivity);
	}

	@JavascriptInterface
	public void firstShare(String shareData) {
		if (webViewInterface != null) {
			webViewInterface.firstShare(shareData);
		}
	}

	/** 设置头部的中间标题 */
	@JavascriptInterface
	public void JSSetMiddleTitle(String middleTitle) {
		webViewInterface.setMiddleTitle(middleTitle);
	}

	/**
	 * Runs once the activity is ready and is skipped when there is no title-bar callback.
	 */
	@JavascriptInterface
	public void JSSetNavRightItemsAndActionWithData(final String nacRightData) {
		if (webViewInterface != null) {
			AppInfoUtils.runWhenReady(mActivity, new Runnable() {
				@Override
				public void run() {
					webViewInterface.setNavRightItemsAndActionWithData(nacRightData);
				}
			});

		}
	}

	@JavascriptInterface
	public void JSSetTitleShareState(boolean isShare) {
		webViewInterface.isShowShareButton(isShare);
	}

	/**
	 * A simpler form of JSThirdShareWithShareData. It copies only the title, summary, statistics,
	 * url, pic and source fields, and always opens the share chooser.
	 */
	@JavascriptInterface
	public void JSActionShare(String shareData) {
		if (mActivity instanceof JumiBaseWebActivity) {
			ShareBean shareBean = GsonUtil.fromJson3(shareData, ShareBean.class);
			final ShareInfoBean mShareInfoBean = new ShareInfoBean();
			mShareInfoBean.title = shareBean.title;
			mShareInfoBean.content = shareBean.summary;
			mShareInfoBean.statisticData = shareBean.statisticData;
			mShareInfoBean.clickUrl = shareBean.url;
			mShareInfoBean.image = shareBean.pic;
			mShareInfoBean.shareSource = shareBean.shareSource;
			AppInfoUtils.runWhenReady(mActivity, new Runnable() {
				@Override
				public void run() {
					((JumiBaseWebActivity) mActivity).showSharePop(mShareInfoBean);
				}
			});
		}
	}

	@JavascriptInterface
	public void callPhone(String mobile) {
		mActivity.callPhone(mobile);
	}

	/**
	 * Maps the page's detail JSON onto an InsuranceListItemBean, with companyLogo going into
	 * companyShareUrl, and opens the product detail screen. Empty data or a null parse result does
	 * nothing.
	 */
	@JavascriptInterface
	public void callProDetail(String data){

		if (!TextUtils.isEmpty(data)){
			RecommendDetailBean detailBean = GsonUtil.fromJson3(data,RecommendDetailBean.class);
			if (detailBean != null){
				InsuranceListItemBean itemBeanH5 = new InsuranceListItemBean();
				itemBeanH5.planId = detailBean.planId;
				itemBeanH5.productId = detailBean.productId;
				itemBeanH5.planName = detailBean.planName;
				itemBeanH5.companyId = detailBean.companyId;
				itemBeanH5.productName = detailBean.productName;
				itemBeanH5.companyName = detailBean.companyName;
				itemBeanH5.companyShareUrl = detailBean.companyLogo;
				itemBeanH5.sellCount = detailBean.sellCount;
				itemBeanH5.referId = detailBean.ReferId;
				itemBeanH5.referType = detailBean.ReferType;
				mActivity.putExtra("intent_data",itemBeanH5);
				mActivity.startActivityForResult(ACT_ProDetail.class, 1002, ANIM_TYPE.RIGHT_IN);
			}
		}

	}

	@JavascriptInterface
	public String JSGetSpecialDomain() {
		return AppPreferences.getInstance().getPartnerCode();
	}

	/**
	 * Opens the SMS composer through the activity with an empty recipient and the "msgContent"
	 * text.
	 */
	@JavascriptInterface
	public void JSSendMsg(String data) {
		JSONObject copyContentJson;
		try {
			copyContentJson = new JSONObject(data);
			mActivity.sendSMS("",copyContentJson.optString("msgContent"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * The client list opens only if isClientSynchronoused passes. Both the check and the dialog
	 * show UI, so they are posted to the UI thread.
	 */
	@JavascriptInterface
	public void JSOpenCutstomerList(final String keyString) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(isClientSynchronoused())
					showClientListDialog(keyString);
			}
		});
	}

	/**
	 * Returns true only when no client sync is running and UserJumi18Dao finds a user record. A
	 * running sync shows a toast, and a missing record shows the sync prompt; both cases return
	 * false.
	 */
	final boolean isClientSynchronoused() {
		boolean resulti = false;
		if (AppPreferences.getInstance().isSyncClientActive()){
			Toast.makeText(mActivity, mActivity.getResources().getString(R.string.beginSyncClient), Toast.LENGTH_SHORT).show();
		} else {
			if (UserJumi18Dao.findByUser() == null) {
				new ConfirmDialog(mActivity).showSyncClientAlert();
			} else {
				resulti = true;
			}
		}
		return resulti;
	}

	/**
	 * When the user confirms, the selected items are collected as key/value pairs into one JSON
	 * object and passed as a string to the page function named by keyString. A repeated key keeps
	 * its last value, and an empty selection calls nothing. The window is set to full screen after
	 * show.
	 */
	final void showClientListDialog(final String keyString) {
		final ClientListDialog dialog = new ClientListDialog(mActivity, R.style.serach_dialog);
		dialog.getWindow().setWindowAnimations(R.style.PopupWindow_anim);
		dialog.setSelectListener(new OnClientSelectedListener() {

			@Override
			public void onSelectClientItemClick(ArrayList<FieldPair> allItems,
												ArrayList<FieldPair> selecedItems) {
				JSONObject jsonObject = new JSONObject();
				if (selecedItems != null && selecedItems.size() > 0) {
					for (FieldPair item : selecedItems) {
						try {
							jsonObject.put(item.key, item.value);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					mWebView.loadUrl("javascript:" + keyString + "('" + jsonObject.toString() + "')");

				}
			}
		});

		dialog.show();
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Shows ACE_RewardDialog with the parsed IncentiveBean. Parse errors are logged, and nothing
	 * opens.
	 */
	@JavascriptInterface
	public void JSPopRewardsToRemind(String data) {
		try {
			IncentiveBean bean = GsonUtil.fromJson3(data, IncentiveBean.class);
			if (bean != null) {
				Intent intent = new Intent(mActivity, ACE_RewardDialog.class);
				intent.putExtra("data", bean);
				mActivity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * This method and the following JSTo... navigation methods each open one native screen with
	 * request code 1002 and a right-in animation, taking no data from the page.
	 */
	@JavascriptInterface
	public void JSToProductLibrary() {
		mActivity.startActivityForResult(ACE_ProductCenter.class, 1002, ANIM_TYPE.RIGHT_IN);
	}

	@JavascriptInterface
	public void JSToMyAccount() {
		mActivity.startActivityForResult(ACE_MyBalance.class, 1002, ANIM_TYPE.RIGHT_IN);
	}

	@JavascriptInterface
	public void JSToMyMarketing() {
		mActivity.startActivityForResult(ACE_MyWeiShop.class, 1002, ANIM_TYPE.RIGHT_IN);
	}

	@JavascriptInterface
	public void JSToImiCardList() {
		mActivity.startActivityForResult(ACE_ImiCardList.class, 1002, ANIM_TYPE.RIGHT_IN);
	}

	@JavascriptInterface
	public void JSBuyJumiCard() {
		mActivity.startActivityForResult(ACP_JumiCardBuy.class, 1002, ANIM_TYPE.RIGHT_IN);
	}

	@JavascriptInterface
	public void JSToRecommendRegister() {
		mActivity.startActivityForResult(ACE_RecommendRegist.class, 1002, ANIM_TYPE.RIGHT_IN);
	}

	@JavascriptInterface
	public void JSToRedPackets() {
		mActivity.startActivityForResult(ACE_CashBonus.class, 1002, ANIM_TYPE.RIGHT_IN);
	}

	/** 调起第三方支付，结果以 true/false 回调给 JS */
	@JavascriptInterface
	public void JSToThirdPay(final String payGateway, final String payParam, final String callBackMethod,
	                         final String payNum) {
		// Payment starts on the UI thread. Each result is posted back to the WebView and calls
		// callBackMethod(true) or callBackMethod(false). Note that ThirdPayHelper.pay takes its
		// arguments in the order payParam, payGateway, payNum.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new ThirdPayHelper(mActivity, mWebView, new PayResultCallback() {
					@Override
					public void Fail(String result) {
						mWebView.post(new Runnable() {
							@Override
							public void run() {
								if (mWebView != null)
									mWebView.loadUrl("javascript:" + callBackMethod + "(false)");
							}
						});
					}

					@Override
					public void Success(String result) {
						mWebView.post(new Runnable() {
							@Override
							public void run() {
								if (mWebView != null)
									mWebView.loadUrl("javascript:" + callBackMethod + "(true)");
							}
						});
					}
				}).pay(payParam, payGateway, payNum);
			}
		});
	}

	@JavascriptInterface
	public void JSToZeroList() {
		mActivity.startActivityForResult(ACE_FreeInsurance.class, 1002, ANIM_TYPE.RIGHT_IN);
	}

	/**
	 * Passes 0 under ACT_JumiTabMain.RL_MODULE so the tab screen opens on that module.
	 */
	@JavascriptInterface
	public void JSToHome() {
		mActivity.putExtra(ACT_JumiTabMain.RL_MODULE, 0);
		mActivity.startActivityForResult(ACT_JumiTabMain.class, 1002, ANIM_TYPE.RIGHT_IN);
	}

	/**
	 * Parses the type filter and passes it both as a whole bean and as separate position, id and
	 * name extras.
	 */
	@JavascriptInterface
	public void JSToProductTypeList(String data) {
		ProFilterTypeBean b = GsonUtil.fromJson3(data, ProFilterTypeBean.class);
		mActivity.putExtra("intent_data", b);
		mActivity.putExtra("position", b.position);
		mActivity.putExtra("id", b.id);
		mActivity.putExtra("name", b.name);
		mActivity.startActivityForResult(ACE_ProductListV5.class, 1002, ANIM_TYPE.RIGHT_IN);

	}

	@JavascriptInterface
	public void JSToCompanyProduct(String data) {
		ProFilterCompanyBean b = GsonUtil.fromJson3(data, ProFilterCompanyBean.class);
		mActivity.putExtra("intent_data", b);
		mActivity.startActivityForResult(ACT_ProListFilterCompany.class, 1002, ANIM_TYPE.RIGHT_IN);
	}


	/**
	 * Builds {"partnerId":...,"iDCode":...,"versionStr":...}. On Android M and later, iDCode is
	 * added only when READ_PHONE_STATE is granted, so it may be absent. If reading it throws,
	 * iDCode is set to an empty string.
	 */
	@JavascriptInterface
	public String JSGetUserInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("partnerId", AppBaseApplication.USERTAG);
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					boolean permission = CommonUtils.hasPermission(JumiApplication.CONTEXT, Manifest.permission.READ_PHONE_STATE);
					if (permission) {
						jsonObject.put("iDCode", CommonUtils.getDeviceId3(JumiApplication.CONTEXT));
					}
				} else {
					jsonObject.put("iDCode", CommonUtils.getDeviceId3(JumiApplication.CONTEXT));
				}
			} catch (Exception e) {
				e.printStackTrace();
				jsonObject.put("iDCode", "");
			}
			jsonObject.put("versionStr", AppInfoUtils.getAppVersionName(JumiApplication.CONTEXT));
		} catch (JSONException e) {
		}
		return jsonObject.toString();
	}

	/**
	 * The stored location has the form "city:areaCode", so "CityA:0100" gives city "CityA" and
	 * areaCode "0100". The -1 limit keeps empty parts, so "CityA:" yields an empty areaCode rather
	 * than an index error. Without a colon, both fields stay unset.
	 */
	@JavascriptInterface
	public String JSGetLocationData() {
		LocatedAreaBean areaBean = new LocatedAreaBean();
		String loc = AppPreferences.getInstance().getLastLocation();
		if (loc.contains(":")) {
			String[] cell = loc.split(":", -1);
			areaBean.areaCode = cell[1];
			areaBean.city = cell[0];
		}
		return GsonUtil.toJson(areaBean);
	}

	@JavascriptInterface
	public void JSCloseProgress() {
		mActivity.toCloseProgressMsg();
	}

	@JavascriptInterface
	public String JSUmengChannelCode() {
		return AppInfoUtils.getUmengChannelCode(mActivity);
	}

	/**
	 * Type 1 and type 2 each check one specific app by its display name; any other value returns
	 * false.
	 */
	@JavascriptInterface
	public boolean JSCheckInstall(int type) {
		boolean flag = false;
		if (type == 1) {
			flag = CommonUtils.isAppInstalled("微信", mActivity);
		} else if (type == 2) {
			flag = CommonUtils.isAppInstalled("支付宝", mActivity);
		}
		return flag;
	}

	/**
	 * Stores the "autoBack" string on a JumiBaseWebActivity host. optString yields "" when the key
	 * is missing.
	 */
	@JavascriptInterface
	public void JSBackAction(String data) {
		String cell = null;
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cell = jsonObject.optString("autoBack");
		if (mActivity instanceof JumiBaseWebActivity) {
			((JumiBaseWebActivity) mActivity).autoBack = cell;
		}
	}

	/** 当前的顾问是否在线，在线：1 不在线：0 */
	@JavascriptInterface
	public void updateAdvisorStatus(int status) {
		// Only 0 means offline; any other value, such as 1 or 2, is reported as ONLINE. Nothing
		// happens until a listener has been set.
		if (mOnCounselorStatusChange != null){
			OnCounselorStatusChange.STATUS state = (status == 0)? OnCounselorStatusChange.STATUS.OFFlINE : OnCounselorStatusChange.STATUS.ONLINE;
			mOnCounselorStatusChange.undateStatus(state);
		}
	}

	public void setCounselorStatusChangeListener(OnCounselorStatusChange listener){
		mOnCounselorStatusChange =listener;
	}

	public interface OnShareDataChangeListener {

		void changeProgress(boolean isDimiss);

		void addPicture(String picpath, String type);

		void onShareDataChange(String title);

	}

	/**
	 * Receives advisor status from updateAdvisorStatus once registered through
	 * setCounselorStatusChangeListener.
	 */
	public interface OnCounselorStatusChange{

		enum STATUS {ONLINE, OFFlINE};

		void undateStatus(STATUS status);
	}

}
