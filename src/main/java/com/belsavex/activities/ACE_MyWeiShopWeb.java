/*
 * Loads one of three web pages (a shop preview, a card preview or a shop edit page) from a
 * GetCpsInfoBean passed as "intent_data". The page is chosen by the title text from INTENT_TITLE.
 * init sets the title, hides the action bar if asked, and closes with a toast when the bean is
 * missing; otherwise loadPage builds the URL and hands it to loadData. When loading completes, a
 * bottom share bar appears only if INTENT_IS_SHARE_AT_BOTTOM was true, and tapping it builds the
 * share text, link and image from the same bean. The other overrides answer page-side hooks for
 * progress, the first-share tip and login.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.R;
import com.belsavex.api.UserAbsApi;
import com.belsavex.api.netBean.GetUserInfoBean;
import com.belsavex.bean.user.GetCpsInfoBean;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.utils.AppPreferences;
import com.belsavex.web.JumiBaseWebActivity;
import com.belsavex.web.utils.LoginUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标题: 微店、微名片预览及编辑
 */
public class ACE_MyWeiShopWeb extends JumiBaseWebActivity{

	/**
	 * Intent extra keys callers use to set the title, the action-bar visibility and the bottom
	 * share bar.
	 */
	public static final String INTENT_TITLE = "intent_title";
	public static final String INTENT_IS_ACTTION_BAR = "intent_is_action_bar";
	public static final String INTENT_IS_SHARE_AT_BOTTOM = "intent_is_share_at_bottom";

	/**
	 * 标题
	 */
	private TextView mTitleView;

	/**
	 * 微店数据
	 */
	private GetCpsInfoBean mGetCpsInfoBean;

	@ViewInject(R.id.my_wei_shop_webView)
	private WebView my_wei_shop_webView;

	@ViewInject(R.id.my_wei_shop_bottom_share_ll)
	private LinearLayout my_wei_shop_bottom_share_ll;

	/**
	 * 用户数据
	 */
	private GetUserInfoBean mGetUserInfoBean;

	/**
	 * Read in init and used in onLoadComplete to show or hide the share bar.
	 */
	private boolean isBottomShare;

	@Override
	protected int getLayoutId() {
		return R.layout.ace_my_wei_shop_web;
	}

	@Override
	public void init() {
		super.init();
		final String intent_title = getIntent().getStringExtra(INTENT_TITLE);

		mTitleView = addMiddleTextView(intent_title,null);

		// The default is true, so the action bar is hidden only when the extra is explicitly
		// false.
		boolean isActionBar = getIntent().getBooleanExtra(INTENT_IS_ACTTION_BAR,true);
		if(!isActionBar){
			getSupportActionBar().hide();
		}

		mGetCpsInfoBean = (GetCpsInfoBean) getIntent().getSerializableExtra("intent_data");
		// Returns before loadPage, since every URL and share field comes from this bean.
		if(mGetCpsInfoBean == null){
			showToast("数据错误");
			finish();
			return;
		}

		isBottomShare = getIntent().getBooleanExtra(INTENT_IS_SHARE_AT_BOTTOM,false);

		loadPage();
	}

	private void getUserInfo() {
		// The reply bean is cast to GetUserInfoBean and its userInfo is parsed from the data JSON;
		// a parse error is only printed and leaves userInfo unset. Progress is shown before the
		// request and closed when it finishes.
		UserAbsApi.getInstance().getUserInfo(new DraderaCoreNetListener() {
			@Override
			public void onPreExecute(DraderaCoreBean bean) {
				toShowProgressMsg();

			}

			@Override
			public void onSuccess(DraderaCoreBean bean) {
				mGetUserInfoBean = (GetUserInfoBean) bean;
				try {
					mGetUserInfoBean.userInfo =  GetUserInfoBean.UserInfo
							.parser(new JSONObject(bean.getData()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(DraderaCoreBean bean) {
				showToast(bean.getErrMsg());

			}

			@Override
			public void onFinished(DraderaCoreBean bean) {
				toCloseProgressMsg();
			}

			@Override
			public void onAsyncParse(DraderaCoreBean bean) {
			}
		});
	}

	private void loadPage(){
		// The exact title text picks the page; any title other than the two preview titles loads
		// the edit page.
		if(mTitleView.getText().toString().equals("微店预览")){
			loadData(getWeiScanUrl(mGetCpsInfoBean.cpsUrl));
		}else if(mTitleView.getText().toString().equals("微名片预览")){
			loadData(getWeiScanUrl(mGetCpsInfoBean.cardUrl));
		}else{
			// 编辑页地址追加 session 参数
			if(mGetCpsInfoBean.cpsEditUrl.indexOf("?") > 0){
				mGetCpsInfoBean.cpsEditUrl += "&";
			} else {
				mGetCpsInfoBean.cpsEditUrl += "?";
			}
			mGetCpsInfoBean.cpsEditUrl += "session=" + AppPreferences.getInstance().getSession();
			loadData(mGetCpsInfoBean.cpsEditUrl);
		}

	}

	@Override
	protected void onLoadComplete() {
		if(isBottomShare) {
			my_wei_shop_bottom_share_ll.setVisibility(View.VISIBLE);
			my_wei_shop_bottom_share_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showSharePop(getShareBean());
				}
			});
		} else {
			my_wei_shop_bottom_share_ll.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取微店url
	 *
	 * @return
	 */
	private String getWeiShopUrl() {
		// The lazy group matches up to the next slash, so the segment after "/u/" is replaced with
		// the user tag, e.g. "/u/abc/x" becomes "/u/<tag>/x".
		String tmp = "http://m.weishop.example/u/7509/userShopEdit";
		Pattern pattern = Pattern.compile("/u/(.*?)/");
		Matcher matcher = pattern.matcher(tmp);
		return matcher.replaceAll("/u/" + AppPreferences.getInstance().getUsertag() + "/");
	}

	/**
	 * 获取扫描网址
	 *
	 * @return
	 */
	private String getWeiScanUrl(String url) {
		// Order matters: a URL with "&" already has a query. One with only "?" gets "&appid"
		// unless it ends with "?", and one with neither gets a new "?".
		if(url.contains("&")) {
			return url += "&appid=a";
		} else if(url.contains("?")) {
			// E.g. "…/p?" becomes "…/p?appid=a" and "…/p?x=1" becomes "…/p?x=1&appid=a".
			return url.endsWith("?") ? url + "appid=a" : url + "&appid=a";
		} else {
			return url += "?appid=a";
		}
	}

	/**
	 * 获取分享值
	 * @return
     */
	private ShareInfoBean getShareBean() {
		ShareInfoBean bean = new ShareInfoBean();
		// The same title test as loadPage: the shop preview shares the shop name, or the app name
		// when it is empty, with cpsUrl. Every other title, the edit page included, shares the
		// card name and cardUrl.
		if(mTitleView.getText().toString().equals("微店预览")) {
			if(!TextUtils.isEmpty(mGetCpsInfoBean.name)) {
				bean.title = getString(R.string.my_wei_shop_shop_share_title, mGetCpsInfoBean.name);
				bean.content = getString(R.string.my_wei_shop_shop_share_content, mGetCpsInfoBean.name);
			}else {
				bean.title = getString(R.string.my_wei_shop_shop_share_title, getString(R.string.app_name));
				bean.content = getString(R.string.my_wei_shop_shop_share_content, getString(R.string.app_name));
			}
			bean.clickUrl = mGetCpsInfoBean.cpsUrl;
		}else {
			bean.title = getString(R.string.my_wei_shop_shop_card_title, mGetCpsInfoBean.cardName);
			bean.content = getString(R.string.my_wei_shop_shop_card_content, mGetCpsInfoBean.cardName);
			bean.clickUrl = mGetCpsInfoBean.cardUrl;
		}
		// The avatar is the share image in every case.
		bean.image = mGetCpsInfoBean.avatar;
		return bean;
	}

	@Override
	public WebView getWebView() {
		return my_wei_shop_webView;
	}

	@Override
	public void firstShare(String fristShare) {
		// Both fields are inherited; they record that the page asked for a first-share tip and the
		// tip text.
		isGetMibeiShare = true;
		shareTipMes = fristShare;
	}

	@Override
	public void changeProgress(boolean visible) {
		if (visible) {
			toShowProgressMsg();
		} else {
			toCloseProgressMsg();
		}
	}

	/* 微店页面没有右侧按钮 */
	@Override
	public void rightBehavior(String rightBehavior) {
	}

	@Override
	public void setNavRightItemsAndActionWithData(String data) {
	}

	@Override
	public void setLoginAction(String loginAction) {
		// Login requests from the page are handed to LoginUtil with the action string and a null
		// second argument.
		new LoginUtil(this, mContext).setData(loginAction, null);
	}
}
