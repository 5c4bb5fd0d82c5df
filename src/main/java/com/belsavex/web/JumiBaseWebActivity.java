/*
 * Wraps a WebView in a base screen. init builds the title bar with back, close, share and a hidden
 * text button. It then calls initWebSetting, which configures the view, registers the script
 * bridge objects and installs clients that route links and drive the progress dialog. Subclasses
 * supply the view through getWebView, which init calls before anything touches it. Share state is
 * kept in shared fields: mShareBean, share, isGetMibeiShare and shareTipMes link the share popup
 * to the follow-up dialog shown in onResume. The cookie captured after each finished page is
 * reapplied by loadUrl and wiped in onDestroy.
 */
package com.belsavex.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity.ANIM_TYPE;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.dradera.mobile.core.util.GsonUtil;
import com.dradera.mobile.core.util.LogUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_Login;
import com.belsavex.activities.ACP_ShareDialog;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.changjing.ShareBean;
import com.belsavex.callbacks.TitleBarCallback;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.UrlRequest;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.ParamsSource;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.pop.ShareListener;
import com.belsavex.pop.ShareType;
import com.belsavex.pop.SharePopup;
import com.belsavex.utils.AppLogger;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.ShareHelper;
import com.belsavex.utils.UrlIntentHelper;
import com.belsavex.web.bean.LocalDataBean;
import com.belsavex.web.bean.LocalUrlBean;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public abstract class JumiBaseWebActivity extends JumiBaseActivity implements TitleBarCallback {

    public static final String DATA = "data";
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Holds the cookie string read for the most recently finished page. loadUrl sets it on the
     * next URL when it is non-empty, and removeCookie sets it to null.
     */
    public String COOKIE = "";
    /**
     * Built in init from the app version name and appended to the default user agent in
     * initWebSetting, so it is null until init runs.
     */
    public String U_AGENT_APPEND;
    public String shareTipMes;
    public WebviewAndJsMutual mWebviewAndJsMutual;
    public ShareBean mShareBean;
    public String autoBack = "NO";
    /**
     * Reports the QQ share outcome by toast. Only a completed share also fires the
     * channel.AddShareProductLogInfo request.
     */
    public ShareInfoBean.QQShareListener qqShareListener = new ShareInfoBean.QQShareListener() {

        @Override
        public void onCancel() {
            showToast("分享取消");
        }

        @Override
        public void onComplete(Object arg0) {
            showToast("分享成功");
            UrlRequest.get("channel.AddShareProductLogInfo");
        }

        @Override
        public void onError(UiError arg0) {
            showToast("分享失败");
        }

    };
    protected LocalUrlBean localUrlBean = new LocalUrlBean();
    protected WebSettings mWebSettings;
    protected WebView mWebView;
    protected TextView middleTitleView;
    protected ImageView rightShareView;
    protected TextView rightTextView;
    protected int articleId;
    protected boolean isLogin = false;// 是否登录
    protected LocalDataBean localDataBean;
    /**
     * Must be true, together with share and a non-empty shareTipMes, for showShareDialog to open.
     * It is reset to false when the dialog opens, so each arming shows the dialog at most once.
     */
    protected boolean isGetMibeiShare = false;
    protected boolean isCollection = true;
    ShareInfoBean shareBean;
    /**
     * Set to true whenever a target is picked in either share popup, which arms showShareDialog
     * for the next onResume.
     */
    boolean share = false;
    /**
     * Created on the first showSharePop() call and reused after that. Its listener reads
     * mShareBean at click time, so it always shares the latest parsed data.
     */
    private SharePopup sharePop;

    /**
     * Nulls COOKIE, clears every cookie in the shared CookieManager, then syncs. createInstance
     * must run first because CookieSyncManager.getInstance throws if no instance exists yet.
     */
    private void removeCookie(Context context) {
        COOKIE = null;
        CookieSyncManager.createInstance(mWebView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Opens the tip dialog only when a share was picked, isGetMibeiShare is set and shareTipMes is
     * non-empty. It uses request code 1002, whose result reaches the bridge through
     * onActivityResult.
     */
    private void showShareDialog() {
        if (!TextUtils.isEmpty(shareTipMes) && share && isGetMibeiShare) {
            isGetMibeiShare = false;
            putExtra("message", shareTipMes);
            startActivityForResult(ACP_ShareDialog.class, 1002, ANIM_TYPE.RIGHT_IN);
        }
    }

    /**
     * Shows a data-transfer error toast and closes the screen.
     */
    public void addFail() {
        showToast("数据传递错误");
        finish();
    }

    /**
     * Runs on the UI thread. The first call creates the view through the superclass; later calls
     * ask the title view for a middle text and rebind the listener, which relies on text being a
     * String because of the cast.
     */
    @Override
    public TextView addMiddleTextView(final Object text, final View.OnClickListener listener) {
        runOnUiThreadSafety(new Runnable() {

            @Override
            public void run() {
                if (middleTitleView == null)
                    middleTitleView = JumiBaseWebActivity.super.addMiddleTextView(text, listener);
                else {
                    middleTitleView = getTitleView().addMiddleText((String) text);
                    middleTitleView.setOnClickListener(listener);
                }
            }
        });
        return middleTitleView;
    }

    /**
     * Hides both right-side buttons and rebuilds the right layout with only the share icon's
     * parent and the text view, dropping anything else added there. removeAllViews must come
     * first, since re-adding a view that still has a parent throws. It is called on every in-page
     * navigation so the next page starts with a bare right side.
     */
    public void clearRightButton() {
        rightShareView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        getTitleView().getRightLayout().removeAllViews();
        getTitleView().getRightLayout().addView((View) rightShareView.getParent());
        getTitleView().getRightLayout().addView(rightTextView);
    }

    public boolean getMibeiShare() {
        return isGetMibeiShare;
    }

    public abstract WebView getWebView();

    /**
     * Sets up the title bar before fetching the WebView. The click handlers only read mWebView
     * later, when clicked, by which point it has been assigned below.
     */
    @Override
    public void init() {
        // The back arrow and the back text share one rule: step back in WebView history when there
        // is history and localUrlBean.colse is false, otherwise close with the right-out
        // animation.
        showBackBtn(ANIM_TYPE.RIGHT_OUT).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack() && !localUrlBean.colse) {
                    mWebView.goBack();
                    clearRightButton();
                } else {
                    finish(ANIM_TYPE.RIGHT_OUT);
                }
            }
        });
        addLeftTextView(R.string.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack() && !localUrlBean.colse) {
                    mWebView.goBack();
                    clearRightButton();
                } else {
                    finish(ANIM_TYPE.RIGHT_OUT);
                }
            }
        });

        // Always closes the screen, whatever history the WebView holds.
        addLeftTextView(R.string.colse, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish(ANIM_TYPE.RIGHT_OUT);
            }
        });
        // Sharing needs a login, taken from either the stored preference or isLogin. Without one,
        // the login screen opens with request code 1002 and share() is not called.
        rightShareView = addRightImageView(R.drawable.ico_title_share, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (AppPreferences.getInstance().isLoggedIn() || isLogin) {
                    share();
                } else {
                    startActivityForResult(ACE_Login.class, 1002, ANIM_TYPE.RIGHT_OUT);
                }
            }
        });

        // Both right buttons start hidden; isShowShareButton is what later reveals the share icon.
        rightTextView = addRightTextView("我的", null);
        rightTextView.setVisibility(View.GONE);
        rightShareView.setVisibility(View.GONE);
        // Must be assigned before initWebSetting, which dereferences it straight away.
        mWebView = getWebView();
        // The leading space keeps the suffix a separate token after the default user agent.
        U_AGENT_APPEND = " jumi/" + AppInfoUtils.getAppVersionName(this);
        JumiApplication.setWebViewActivity(getCurrentActivity());
        this.initWebSetting();

    }

    protected void initWebSetting() {
        mWebSettings = mWebView.getSettings();

        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + U_AGENT_APPEND);
        mWebSettings.setSupportZoom(true); // 是否可以缩放
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        mWebSettings.setDatabaseEnabled(true); //开启 database storage API 功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // The bridge is created before registration so that the same instance can be exposed under
        // two names below and then given the WebView.
        mWebviewAndJsMutual = new WebviewAndJsMutual(this, this);
        mWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE); // 不使用缓存
        mWebView.getSettings().setAppCacheEnabled(true);// 开启缓存
        // Scripts using either WebviewAndJsMutual or dradera reach the same bridge object and
        // share its state; basics gets its own small object.
        mWebView.addJavascriptInterface(mWebviewAndJsMutual, "WebviewAndJsMutual");
        mWebView.addJavascriptInterface(new BasicsWebviewAndJsMutual(this), "basics");
        mWebView.addJavascriptInterface(mWebviewAndJsMutual, "dradera");
        mWebviewAndJsMutual.setWebView(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Captures the cookies for the finished URL so that loadUrl can carry them to the
                // next URL.
                CookieManager cookieManager = CookieManager.getInstance();
                COOKIE = cookieManager.getCookie(url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Closes the progress dialog so that a failed load does not leave it showing.
                toCloseProgressMsg();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true at the end means the WebView never navigates on its own; every
                // URL is either handled here or dropped when null.
                if (url != null) {
                    // Any URL containing tel: is dialled with whatever follows it, e.g. tel:12345
                    // passes 12345.
                    if (url.contains("tel:")) {
                        int index = url.indexOf("tel:");
                        callPhone(url.substring(index + "tel:".length()));
                    } else if (url.indexOf("dradera") == 0) {
                        try {
                            String decodeUrl = URLDecoder.decode(url, "UTF-8");
                            UrlIntentHelper helper = new UrlIntentHelper(decodeUrl);
                            if (helper.isDraderaUrl()) {
                                helper.putUrlParamsInto(getmIntent());
                                startActivityForResult(helper.getTargetClass(), 1003, ANIM_TYPE.RIGHT_IN);
                            }
                        } catch (UnsupportedEncodingException e) {
                            // A decoding failure only prints the trace, so the link is ignored.
                            e.printStackTrace();
                        }
                    } else if (url.endsWith(".apk")
                            // a page of another site opens in the browser, away from the app's JS objects
                            || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
                        // APK links and links to another host go to the system viewer. If the
                        // current URL is null it becomes the string "null", whose host is null, so
                        // any link with a host counts as a different host and leaves the app.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        // For same-host links, resets the right buttons and the cache and then
                        // loads the URL in place.
                        clearRightButton();
                        view.clearCache(true);
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });

        //Chrome 弹框
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Shows the alert text as a toast and still lets the default handling run.
                showToast(message);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the dialog closes and the onLoadComplete hook fires. Below 100 the dialog
                // is shown only if none is already showing, so progress ticks do not stack
                // dialogs.
                if (newProgress >= 100) {
                    toCloseProgressMsg();
                    onLoadComplete();
                } else {
                    if (!isDialogShowing())
                        toShowProgressMsg();
                }
            }

        });
    }

    /**
     * Switches visibility on the UI thread, because the caller may be on another thread.
     */
    @Override
    public void isShowShareButton(final boolean isShow) {
        runOnUiThreadSafety(new Runnable() {

            @Override
            public void run() {
                if (isShow) {
                    rightShareView.setVisibility(View.VISIBLE);
                } else {
                    rightShareView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void loadData(String data) {
        // Loads markup with no base URL, so relative links in it have nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    public void loadUrl(String url) {
        // Reapplies the viewport settings before each load. The stored COOKIE, read for the
        // previous page, is set for the new URL before loading it.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        if (!TextUtils.isEmpty(COOKIE))
            CookieManager.getInstance().setCookie(url, COOKIE);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the bridge, including the 1002 and 1003 codes used
        // above.
        mWebviewAndJsMutual.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Reached only when onKeyDown has not already consumed back to walk history; then it
        // closes the screen.
        finish(ANIM_TYPE.RIGHT_OUT);
    }

    @Override
    protected void onDestroy() {
        // Cookies are wiped only when JumiApplication.getWebViewActivity() returns true. The
        // bridge is destroyed before the WebView so it stops using the view first.
        if (JumiApplication.getWebViewActivity()) {
            removeCookie(mContext);
        }
        mWebviewAndJsMutual.destroy();
        mWebView.removeAllViews();
        if (mWebView != null)
            mWebView.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent e) {
        boolean handled = false;
        // Back walks WebView history under the same rule as the back buttons. Any other key, or
        // back with no history, falls through to the superclass.
        if ((kc == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack() && !localUrlBean.colse) {
            mWebView.goBack();
            clearRightButton();
            handled = true;
        }
        if (!handled) {
            handled = super.onKeyDown(kc, e);
        }
        return handled;
    }

    /**
     * Empty hook that subclasses override to act once progress reaches 100.
     */
    protected void onLoadComplete() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one; onResume resumes them.
        mWebView.pauseTimers();
        mWebView.onPause();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finds the camera permission in the request and checks the grant at the same index. The
        // picture dialog opens only if it was granted; a denial does nothing.
        int index = 0;
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.CAMERA)) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    mWebviewAndJsMutual.showPictureDialog();
                    break;
                }
            }
            index++;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.resumeTimers();
        mWebView.onResume();
        // Runs after the WebView resumes, so returning from a share app can pop the tip dialog if
        // showShareDialog's conditions hold.
        showShareDialog();
    }

    @Override
    public void setMiddleTitle(final String title) {
        runOnUiThreadSafety(new Runnable() {

            @Override
            public void run() {
                // Skipped when there is no title view yet; otherwise it replaces the stored middle
                // view.
                if (getTitleView() != null)
                    middleTitleView = getTitleView().addMiddleText(title);
            }
        });
    }

    @Override
    public void setShare(String shareInfoJson) {
        // Parses the page's JSON into mShareBean. share() does nothing while this is null.
        mShareBean = GsonUtil.fromJson3(shareInfoJson, ShareBean.class);
    }

    public void setShare(boolean share) {
        // Overload that only sets the share flag used by showShareDialog.
        this.share = share;
    }

    public void setTitle(String title) {
        middleTitleView = addMiddleTextView(title, null);
    }

    protected void share() {
        // Without parsed share data the share icon click is silently ignored.
        if (mShareBean != null) {
            showSharePop();
        }
    }

    //Cps文章分享增加次数
    public void shareCpsArticle() {
        // An Id of -1 means no article, so no request is sent. The callbacks are empty, so the
        // server's answer is not used.
        if (localUrlBean.Id != -1) {

            BeanHashMap hashMap = new BeanHashMap();
            hashMap.put("id", localUrlBean.Id);

            RequestParams requestParams = new RequestParams();

            requestParams.setArgs(GsonUtil.toJson(hashMap));
            requestParams.setMethod("jm.ShareCpsArticle");

            VolleyHelper.execute(requestParams, new ProgressCallback(this) {

                @Override
                public void onFailed(NetResponseBean response) {

                }

                @Override
                public void onFinished(NetResponseBean response) {

                }

                @Override
                public void onRequest(ParamsSource flag) {

                }

                @Override
                public void onSucceed(NetResponseBean response) {

                }


            });

        }
    }

    public void showSharePop() {
        if (sharePop == null) {
            sharePop = new SharePopup(JumiApplication.getContext(), new ShareListener() {

                @Override
                public void onOKClickListener(ShareType shareType) {
                    // Copies the current mShareBean into a fresh ShareInfoBean on every pick, so
                    // later setShare calls take effect. QQ gets qqShareListener and both WeChat
                    // targets get the product-share openID.
                    LogUtil.log(this, "share image url=" + mShareBean.pic);

                    shareBean = new ShareInfoBean();
                    shareBean.title = mShareBean.title;//分享标题
                    shareBean.content = mShareBean.summary;//分享内容
                    shareBean.statisticData = mShareBean.statisticData;
                    shareBean.clickUrl = mShareBean.url;//分享链接
                    shareBean.image = mShareBean.pic;//分享图片
                    shareBean.shareSource = mShareBean.shareSource;
                    shareBean.imageDataUrl = mShareBean.imageDataUrl;
                    shareBean.videoUrl = mShareBean.videoUrl;
                    shareBean.audioUrl = mShareBean.audioUrl;
                    shareBean.dataType = mShareBean.dataType;
                    shareBean.shareType = mShareBean.shareType;
                    if (ShareType.TENCENT_QQ == shareType) {
                        shareBean.l = qqShareListener;
                    } else if (ShareType.TENCENT_WECHAT == shareType || ShareType.TENCENT_WECHAT_FRIEND == shareType) {
                        shareBean.openID = ShareInfoBean.WXOpenID.PRODUCTSHARE;
                    }
                    shareBean.isWeb = true;

                    shareBean.isGetMibeiShare = isGetMibeiShare;//埋贝相关
                    // Arms the tip dialog for the next onResume, together with isGetMibeiShare and
                    // shareTipMes.
                    share = true;//埋贝相关
                    shareBean.shareTipMes = shareTipMes;//埋贝相关
                    ShareHelper.create(getActivity()).share(shareType, shareBean);

                    // After sharing, the article's share count is bumped only when localUrlBean
                    // marks it as a mini share.
                    if (localUrlBean != null)
                        if (localUrlBean.isMiniShare) {
                            //本文章分享次数加一
                            shareCpsArticle();
                        }
                }
            });
        }
        // Shows the popup below the title bar each time, whether it was just created or reused.
        sharePop.showAsDropDown(getTitleView());
    }

    /**
     * Shares a caller-built bean, changing it in place. It builds a new popup on each call, does
     * not set shareTipMes and never calls shareCpsArticle.
     */
    public void showSharePop(final ShareInfoBean bean) {
        if (bean == null) {
            AppLogger.logDebug("no share pop show ,shareBean is null");
        } else {
            new SharePopup(mContext, new ShareListener() {

                @Override
                public void onOKClickListener(ShareType shareType) {
                    if (ShareType.TENCENT_QQ == shareType) {
                        bean.l = qqShareListener;
                    } else if (ShareType.TENCENT_WECHAT == shareType || ShareType.TENCENT_WECHAT_FRIEND == shareType) {
                        bean.openID = ShareInfoBean.WXOpenID.PRODUCTSHARE;
                    }
                    bean.isGetMibeiShare = isGetMibeiShare;
                    share = true;
                    ShareHelper.create(getActivity()).share(shareType, bean);
                }
            }).showAsDropDown(getTitleView());
        }
    }

    public final class BasicsWebviewAndJsMutual {

        final JumiBaseWebActivity activity;

        public BasicsWebviewAndJsMutual(JumiBaseWebActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void JSClose() {
        }

        @JavascriptInterface
        public void callPhone(String phone) {
            // Delegates to the activity's own dialling method, the same one that tel: links use.
            activity.callPhone(phone);
        }

        @JavascriptInterface
        public int getAppVersion() {
            // Returns the integer version code, unlike the version name used in the user agent.
            return AppInfoUtils.getAppVersionCode((Context) activity.mContext);
        }

    }


}
