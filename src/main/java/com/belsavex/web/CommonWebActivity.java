/*
 * Hosts a WebView page described by a serialized LocalUrlBean, passed directly or wrapped in a
 * PushUrlBean's Data as the "data" intent extra. init either hands a prefixed URL to a native
 * activity and closes itself, or loads the URL into the page, optionally with app id and session
 * appended. The page then drives the title bar through JSON callbacks
 * (setNavRightItemsAndActionWithData, rightBehavior). Tapping the buttons those callbacks create
 * either runs a named JavaScript function in mWebView or opens a native screen. localUrlBean,
 * mWebView, autoBack, rightShareView and rightTextView are state inherited from
 * JumiBaseWebActivity.
 */
package com.belsavex.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.activities.ACE_OrderSerach;
import com.belsavex.push.bean.PushUrlBean;
import com.belsavex.utils.CommonUtils;
import com.belsavex.utils.UrlIntentHelper;
import com.belsavex.web.bean.BehaviorBean;
import com.belsavex.web.bean.LocalUrlBean;
import com.belsavex.web.bean.NavRightBean;
import com.belsavex.web.utils.LoginUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CommonWebActivity extends JumiBaseWebActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.ace_common_web_layout;
    }
    @Override
    public WebView getWebView() {return  (WebView) findViewById(R.id.common_activity_webView);}
    @ViewInject(R.id.btn_share_or_login)
    private Button btn_share_or_login;

    @Override
    public void init() {
        super.init();
        setMiddleTitleStyle(true);
        Serializable s = getIntent().getSerializableExtra("data");
        // Without the extra the failure state is shown through addFail and nothing is loaded.
        if (s == null) {
            addFail();
        } else {
            // A push payload carries its page description in Data; any other Serializable type
            // leaves localUrlBean as it already was.
            if (s instanceof PushUrlBean) {
                localUrlBean = ((PushUrlBean) s).Data;
            } else if (s instanceof LocalUrlBean) {
                localUrlBean = (LocalUrlBean) s;
            }
            // An empty URL closes the screen at once with no page load.
            if (TextUtils.isEmpty(localUrlBean.Url)) {
                finish(YunActivity.ANIM_TYPE.RIGHT_IN);
            } else {
                // Only a match at position 0 counts, so a URL that merely contains the prefix
                // further along goes to the web branch.
                if(localUrlBean.Url.indexOf("dradera")==0){
                    try {
                        // Decoded in place before parsing, so UrlIntentHelper sees literal
                        // characters instead of percent escapes.
                        localUrlBean.Url= URLDecoder.decode(localUrlBean.Url,"UTF-8");
                        UrlIntentHelper urlHelper = new UrlIntentHelper(localUrlBean.Url);
                        if (urlHelper.isDraderaUrl()) {
                            // URL parameters are copied into getmIntent before the target class
                            // starts with request code 1002; this activity then finishes so it
                            // does not stay beneath the native screen.
                            urlHelper.putUrlParamsInto(getmIntent());
                            startActivityForResult(urlHelper.getTargetClass(),1002, YunActivity.ANIM_TYPE.RIGHT_IN);
                            finish(YunActivity.ANIM_TYPE.RIGHT_IN);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else{
                    // newUrl starts as the plain Url and only gets app id and session added when
                    // isJoin is set.
                    localUrlBean.newUrl = localUrlBean.Url;
                    if(localUrlBean.isJoin){
                        localUrlBean.newUrl = CommonUtils.appendAppIdAndSession(localUrlBean.Url, this);
                    }
                    setTitle(localUrlBean.PageTitle);
                    loadUrl(localUrlBean.newUrl);
                }
            }
        }
    }
    @Override
    public void changeProgress(boolean isShow) {
    }

    @Override
    public void isShowShareButton(boolean flag) {
        super.isShowShareButton(flag);
    }

    @Override
    public void setShare(String shareTipMes) {
        super.setShare(shareTipMes);
    }

    @Override
    public void firstShare(String shareTipMes) {
        // Only the flag and tip text are stored; no share UI is shown from this call.
        isGetMibeiShare=true;
        this.shareTipMes=shareTipMes;
    }

    @Override
    public void setNavRightItemsAndActionWithData(String json) {
        NavRightBean rightItemBean=GsonUtil.fromJson3(json,NavRightBean.class);
        // The right side is cleared, then the share view's parent and the text view are added back
        // first, so the built-in controls come before the page-supplied items.
        getTitleView().getRightLayout().removeAllViews();
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                mContext.getResources().getDimensionPixelSize(R.dimen.size_32dp),mContext.getResources().getDimensionPixelSize(R.dimen.size_32dp));

        lp.setMargins(0,0,mContext.getResources().getDimensionPixelSize(R.dimen.jumi_text_font_margin_small),0);

        getTitleView().getRightLayout().addView((View) rightShareView.getParent());
        getTitleView().getRightLayout().addView(rightTextView);
        if(!TextUtils.isEmpty(rightItemBean.title)){
            setTitle(rightItemBean.title);
        }
        // With no items, the title change above is the only visible effect.
        if(rightItemBean.items==null||rightItemBean.items.size()==0){
            return;
        }
        for (final NavRightBean.NavRightItem item:rightItemBean.items) {
            // An item with img becomes an icon, showing qiang_icon until the image loads and again
            // if it fails. Otherwise an item with text becomes a text button, and an item with
            // neither is skipped.
            if(!TextUtils.isEmpty(item.img)){
                final ImageView v= addRightImageView(R.mipmap.qiang_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navRightOnClick(item);
                    }
                });
                ImageLoaderHelper.getInstance().showImage(v, item.img, R.mipmap.qiang_icon, R.mipmap.qiang_icon);
            }else if(!TextUtils.isEmpty(item.text)){
                addRightTextView(item.text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navRightOnClick(item);
                    }
                });
            }
        }

    }

    @Override
    public void rightBehavior(String json) {
        final BehaviorBean bean=GsonUtil.fromJson3(json,BehaviorBean.class);
        if(bean!=null){
            // Both views are hidden first, so each call reflects only the fields in this JSON; a
            // bean with text but no img shows only rightTextView.
            rightShareView.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(bean.img)){
                rightShareView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance().showImage(rightShareView,bean.img, R.mipmap.qiang_icon, R.mipmap.qiang_icon);
                rightShareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        behaviorOnClick(bean);
                    }
                });
            }
            if(!TextUtils.isEmpty(bean.title)){
                setTitle(bean.title);
            }
            if(!TextUtils.isEmpty(bean.text)){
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

    public void behaviorOnClick(BehaviorBean bean){
        // Type 1 opens ACE_OrderSerach with extra "carDetail" = 1 and request code 2. Any other
        // type calls the page function named by clickFn with no arguments, so a clickFn of "doPay"
        // runs javascript:doPay().
        switch (bean.type){
            case 1:

                startActivityForResult("carDetail",
                        1, ACE_OrderSerach.class, 2, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            default:
                mWebView.loadUrl("javascript:"+bean.clickFn+"()");
                mWebView.refreshDrawableState();

        }

    }
    public void navRightOnClick(NavRightBean.NavRightItem bean){
        // A page function name takes priority; appFuncType is read only when h5Func is empty.
        if(!TextUtils.isEmpty(bean.h5Func)){
                mWebView.loadUrl("javascript:"+bean.h5Func+"()");
                mWebView.refreshDrawableState();
        }else{
            // appFuncType 1 opens the same native screen as behaviorOnClick type 1, 2 opens the
            // share popup, and any other value does nothing.
            switch (bean.appFuncType){
                case 1:
                    startActivityForResult("carDetail",
                            1, ACE_OrderSerach.class, 2, YunActivity.ANIM_TYPE.RIGHT_IN);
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
    public void setMiddleTitle(String title) {
        super.setMiddleTitle(title);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {// 从登录后返回
            // Login state comes from the boolean extra resultData and stays unchanged when no data
            // intent is returned.
            if(data != null) {
                isLogin=data.getBooleanExtra("resultData",false);
            }
            if(localUrlBean!=null) {
            }
        }
        // autoBack must not be null here. When it is "YES", any returning result moves the WebView
        // back one page, or finishes the screen when there is no history or colse is set.
        if (autoBack.equals("YES")) {
            if (mWebView.canGoBack() && !localUrlBean.colse) {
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
        if (localUrlBean != null) {
            if (localUrlBean.cleanCookie) {
            }
        }
    }
    @Override
    public void setLoginAction(String json) {
        // A new LoginUtil is created on each call, and the page's JSON is handed to it with a null
        // second argument.
        LoginUtil loginUtil = new LoginUtil(this, mContext);
        loginUtil.setData(json,null);
    }
}
