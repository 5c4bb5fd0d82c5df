/*
 * Shows a title and a block of page content, passed in through the launching Intent, inside a
 * WebView, building on the shared web activity base. init reads the bean, sets the title and hands
 * its Data text to loadData. initWebSetting sets up the WebView: an extended user agent, zoom,
 * JavaScript, a bridge object for page scripts, and clients that route links and drive the
 * progress indicator.
 */
package com.belsavex.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsavex.R;
import com.belsavex.web.bean.LocalDataBean;

public class LocalDataWebActivity extends JumiBaseWebActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.ace_common_web_layout;
	}

	@Override
	public WebView getWebView() {
		return (WebView) findViewById(R.id.common_activity_webView);
	}

	@Override
	public void init() {
		super.init();
	    // The bean is read from the serialized extra stored under the key "data".
	    localDataBean = (LocalDataBean)getIntent().getSerializableExtra("data");
	    setTitle(localDataBean.Title);
	    // A null or empty Data becomes "", so loadData always gets a non-null string.
	    loadData(TextUtils.isEmpty(localDataBean.Data)?"":localDataBean.Data);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	


	@Override
	protected void initWebSetting() {
		mWebSettings = mWebView.getSettings();
		String userAgent = mWebSettings.getUserAgentString();
		// The base class's suffix is appended to the default user agent string.
		mWebSettings.setUserAgentString(userAgent +  U_AGENT_APPEND);
		mWebSettings.setSupportZoom(true);
		mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebviewAndJsMutual = new WebviewAndJsMutual(this, this);
		// Page scripts reach the bridge under the global name WebviewAndJsMutual, and setWebView
		// gives the bridge the view so it can call back into the page.
		mWebView.addJavascriptInterface(mWebviewAndJsMutual, "WebviewAndJsMutual");
		mWebviewAndJsMutual.setWebView(mWebView);
		
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) { 
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					if (url.contains("tel:")) {
						// Any URL containing "tel:" is dialled: for "tel:123" the index is 0, and
						// the substring from 4 is "123".
						final int index = url.indexOf("tel:");
						String phoneNumber = url.substring(index + "tel:".length());
						callPhone(phoneNumber);
					} else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
						// a page of another site opens in the browser, away from the app's JS object
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} else {
						// A link on the same host reloads in this view after its cache is cleared.
						view.clearCache(true);
						view.loadUrl(url);
					}
				}
				// Returning true stops the WebView from loading the URL itself, so each branch
				// above handles the link on its own.
				return true;
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The progress indicator is closed on error.
				toCloseProgressMsg();
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				showToast(message);
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the indicator closes and onLoadComplete runs, at 0 it opens, and values
				// in between leave it as it is.
				if (newProgress >= 100) {
					toCloseProgressMsg();
					onLoadComplete();
				} else if (newProgress == 0) {
					toShowProgressMsg();
				}
			}
		});
	}
	
	

	/**
	 * The bridge callbacks below do nothing in this activity.
	 */
	@Override
	public void firstShare(String nav_right_back_text) {
		
		
	}
	
	@Override
	public void rightBehavior(String content) {
		
	}
	
	@Override
	public void setNavRightItemsAndActionWithData(String json) {
		
	}
	
	@Override
	public void setLoginAction(final String data) {
		
		
	}

	@Override
	public void changeProgress(boolean change) {
		
		
	}

}
