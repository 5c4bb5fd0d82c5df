/*
 * Hosts the login web page in a WebView. init reads the launching intent's "flag" extra, sets the
 * title and loads ConstantValue.LOGINURL, and the overridden handlers then receive JSON or plain
 * strings. Login data goes to LoginUtil together with flag. Navigation and behavior JSON rebuild
 * the title bar's right-side buttons, whose clicks either run a named JavaScript function in the
 * page or open ACE_OrderSerach for a result. onActivityResult records a login result for request
 * 1003 and, when autoBack is "YES", steps back in web history or closes the screen.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.utils.ConstantValue;
import com.belsavex.web.JumiBaseWebActivity;
import com.belsavex.web.bean.BehaviorBean;
import com.belsavex.web.bean.NavRightBean;
import com.belsavex.web.utils.LoginUtil;

public class ACE_Login extends JumiBaseWebActivity {

    public static String ACE_LOGIN = "ace_login";

    @ViewInject(id = R.id.btn_share_or_login)
    private Button btn_share_or_login;

    /**
     * Read from the launching intent in init and passed unchanged to LoginUtil.setData; it stays
     * null when the caller gave no "flag" extra.
     */
    String flag;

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
        flag = getIntent().getStringExtra("flag");
        setMiddleTitleStyle(true);
        setTitle(getString(R.string.login));
        loadUrl(ConstantValue.LOGINURL);
    }

    /**
     * Left empty, so progress show/hide requests from the base class have no visible effect on
     * this screen.
     */
    @Override
    public void changeProgress(boolean show) {
    }

    /**
     * 登录
     */
    @Override
    public void setLoginAction(String data) {
        // Null or empty data is ignored; otherwise a new LoginUtil is built for each call and
        // given both the data and the launch flag.
        if (!TextUtils.isEmpty(data)) {
            new LoginUtil(ACE_Login.this, mContext).setData(data, flag);

        }
    }

    @Override
    public void setMiddleTitle(String data) {
        super.setMiddleTitle(data);
    }

    @Override
    public void setShare(String data) {
        super.setShare(data);
    }

    @Override
    public void isShowShareButton(boolean show) {
        super.isShowShareButton(show);
    }

    @Override
    public void firstShare(String tipMes) {
        // Only records the state and the message here; nothing is displayed until the base class's
        // sharing code reads these fields.
        isGetMibeiShare = true;
        shareTipMes = tipMes;
    }

    @Override
    public void setNavRightItemsAndActionWithData(String sbData) {
        final NavRightBean navRightBean = GsonUtil.fromJson3(sbData, NavRightBean.class);
        // Clearing the right layout and then re-adding the share view's parent and rightTextView
        // keeps those two standing views first, and any item views are appended after them.
        getTitleView().getRightLayout().removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (mContext.getResources().getDimensionPixelSize(R.dimen.size_32dp), mContext.getResources().getDimensionPixelSize(R.dimen.size_32dp));
        layoutParams.setMargins(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.jumi_text_font_margin_small), 0);
        getTitleView().getRightLayout().addView((View) rightShareView.getParent());
        getTitleView().getRightLayout().addView(rightTextView);
        // The title is applied before the items check, so a bean with a title but no items still
        // renames the screen.
        if (!TextUtils.isEmpty(navRightBean.title)) {
            setTitle(navRightBean.title);
        }
        if (navRightBean.items == null || navRightBean.items.size() == 0) {
            return;
        }
        // For each item an image URL takes priority over text, and an item with neither adds no
        // view; qiang_icon is passed as both fallback images while the URL loads.
        for (final NavRightBean.NavRightItem item : navRightBean.items) {
            if (!TextUtils.isEmpty(item.img)) {
                ImageView imageView = addRightImageView(R.mipmap.qiang_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navRightOnClick(item);
                    }
                });
                ImageLoaderHelper.getInstance().showImage(imageView, item.img, R.mipmap.qiang_icon, R.mipmap.qiang_icon);
            } else if (!TextUtils.isEmpty(item.text)) {
                addRightTextView(item.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navRightOnClick(item);
                    }
                });
            }
        }

    }


    /**
     * A non-empty h5Func wins: for example, "reload" makes the page run javascript:reload().
     * Otherwise appFuncType 1 opens ACE_OrderSerach with a right-in animation, 2 shows the share
     * popup, and any other value does nothing.
     */
    public void navRightOnClick(NavRightBean.NavRightItem item) {
        if (!TextUtils.isEmpty(item.h5Func)) {
            mWebView.loadUrl("javascript:" + item.h5Func + "()");
            mWebView.refreshDrawableState();
        } else {
            switch (item.appFuncType) {
                case 1:
                    startActivityForResult("carDetail", 1, ACE_OrderSerach.class,
                            2, YunActivity.ANIM_TYPE.RIGHT_IN);
                    break;
                case 2:
                    showSharePop();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void rightBehavior(String clickBean) {
        // A null parse result leaves the current buttons untouched; otherwise both views are
        // hidden first, so only the fields present in this bean become visible again.
        final BehaviorBean bean = GsonUtil.fromJson3(clickBean, BehaviorBean.class);
        if (bean != null) {
            rightShareView.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.img)) {
                rightShareView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().showImage(rightShareView,
                        bean.img, R.mipmap.qiang_icon, R.mipmap.qiang_icon);
                rightShareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        behaviorOnClick(bean);
                    }
                });

            }
            if (!TextUtils.isEmpty(bean.title)) {
                setTitle(bean.title);
            }
            if (!TextUtils.isEmpty(bean.text)) {
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText(bean.text);
                rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        behaviorOnClick(bean);
                    }
                });
            }
        }
    }


    public void behaviorOnClick(BehaviorBean bean) {
        // Type 1 opens the order search screen; any other type calls the page function named by
        // clickFn, for example clickFn "submit" runs javascript:submit().
        switch (bean.type) {
            case 1:
                startActivityForResult("carDetail", 1, ACE_OrderSerach.class,
                        2, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            default:
                mWebView.loadUrl("javascript:" + bean.clickFn + "()");
                mWebView.refreshDrawableState();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1003, isLogin takes the "resultData" extra, defaulting to false when that
        // extra is absent, and keeps its old value when no intent came back.
        if (requestCode == 1003) {
            if (data != null) {
                isLogin = data.getBooleanExtra(
                        "resultData", false);
            }
            if (localUrlBean != null) {
            }
        }
        // This check runs after every result, whatever the request code.
        if (autoBack.equals("YES")) {
            // The WebView goes back only when it has history and localUrlBean.colse is false;
            // otherwise the activity finishes with a right-out animation.
            if (mWebView.canGoBack()
                    && !localUrlBean.colse) {
                mWebView.goBack();
                clearRightButton();
            } else {
                finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localUrlBean != null && localUrlBean.cleanCookie) {
        }
    }

    /**
     * Pairs each login source with a fixed integer code, 1 for a completed registration and 2 for
     * a completed password reset, read through getValue.
     */
    public enum LoginSource {

        REGIST_SUCCESS(1),
        FORGET_PASSWORD_SUCCESS(2);

        private int value = 0;

        LoginSource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
