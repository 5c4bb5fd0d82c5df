/*
 * Shows one message's title, time and HTML body. init picks the source from the launch intent: a
 * push payload or a numeric id triggers a jm.GetMessage request whose callback later feeds
 * myInitData. A ready MessageBean is shown at once, and an intent with none of these shows the
 * built-in recommend-reward text. onNewIntent repeats the push path when the activity is reused.
 * The web view's chrome client hides the progress bar once the page reports full progress.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.bean.user.MessageBean;
import com.belsavex.fragments.FMT_MeTab;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.push.bean.PushMessageBean;
import com.belsavex.push.bean.PushMessageInfo;

import java.io.Serializable;

/**
 * 消息详情
 */
public class ACE_MsgDetail extends JumiBaseActivity {

    @ViewInject(value = R.id.msgDetail_tv_title)
    private TextView msgDetail_tv_title;

    @ViewInject(value = R.id.msgDetail_tv_time)
    private TextView msgDetail_tv_time;

    @ViewInject(value = R.id.msgDetail_progressBar)
    ProgressBar msgDetail_progressBar;

    @ViewInject(value = R.id.msgDetail_webview)
    private WebView msgDetail_webview;

    /**
     * Set only when the bean arrives directly in the intent; the request paths pass their parsed
     * result straight to myInitData instead.
     */
    private MessageBean messageBean;
    private TextView tv_leftText;
    private String id;
    private int type;
    private PushMessageInfo pushMessageInfo;
    /**
     * Read by the load callback after a successful request; only the id path sets it, from the
     * isGetRead extra.
     */
    boolean isUpdateConfig = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_msgdetail;
    }

    @Override
    public void init() {
        super.init();
        tv_leftText = addLeftTextView(R.string.msg_detail, new ACE_MsgDetailBackListener(this));
        // The push path uses the key message_bean and the in-app path uses messageBean; the
        // instanceof test also rejects null.
        final Serializable messageObj = getIntent().getSerializableExtra("message_bean");
        if (null != messageObj && messageObj instanceof PushMessageBean) {
            PushMessageBean pushMessageBean = (PushMessageBean) messageObj;
            pushMessageInfo = pushMessageBean.Data;
            requestMessageDetail(pushMessageInfo);
        } else {// 来自上一个页面
            id = getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(id)) {
                pushMessageInfo = new PushMessageInfo();
                // The id must be a decimal integer string, otherwise parseInt throws
                // NumberFormatException; a missing type extra becomes 0.
                pushMessageInfo.Id = Integer.parseInt(id);
                pushMessageInfo.Type = getIntent().getIntExtra("type", 0);

                isUpdateConfig = getIntent().getBooleanExtra("isGetRead", false);

                requestMessageDetail(pushMessageInfo);
            } else if (getIntent().getSerializableExtra("messageBean") != null) {
                messageBean = (MessageBean) getIntent().getSerializableExtra("messageBean");
                myInitData(messageBean);
            } else {
                // No usable extras: show the default recommend-reward content and flag the me tab
                // for a forced refresh.
                myInitData(null);
                FMT_MeTab.isForceRefresh = true;
            }

        }
    }

    /**
     * Fills the header and the web body. A null bean, passed from init or from a null parse result
     * in the callback, selects the recommend-reward strings and also retitles the left text view.
     */
    final void myInitData(MessageBean messageBean) {
        String text = "";
        if (messageBean != null) {
            msgDetail_tv_title.setText(messageBean.title);
            msgDetail_tv_time.setText("时间: " + messageBean.createTime);
            text = messageBean.content;
        } else {//---推荐得奖励
            tv_leftText.setText(R.string.recommend_reward);
            msgDetail_tv_title.setText(R.string.recommend_reward_title);
            msgDetail_tv_time.setText("时间: 2131231791");
            text = getString(R.string.recommend_reward_content);
        }
        // 先要获取WebSettings，通过它实现更加详细的设置
        WebSettings settings = msgDetail_webview.getSettings();
        settings.setSupportZoom(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用系统缓存
        // Empty content skips loading and leaves the web view blank; with a null base URL the HTML
        // string has nothing to resolve relative links against.
        if (!TextUtils.isEmpty(text))
            msgDetail_webview.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        msgDetail_webview.setWebChromeClient(new ACE_MsgDetailWebChromeClient(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a push payload is handled here; an intent carrying an id or a messageBean is
        // ignored when the activity is reused.
        Serializable messageObj = intent.getSerializableExtra("message_bean");
        if (messageObj != null && messageObj instanceof PushMessageBean) {
            PushMessageBean pushMessageBean = (PushMessageBean) messageObj;
            pushMessageInfo = pushMessageBean.Data;
            requestMessageDetail(pushMessageInfo);
        }
    }

    private void requestMessageDetail(PushMessageInfo pushMessageBean) {
        RequestParams params = new RequestParams();
        // The whole PushMessageInfo, Id and Type included, is sent as the JSON argument string.
        params.setArgs(GsonUtil.toJson(pushMessageBean));
        params.setMethod("jm.GetMessage");
        VolleyHelper.execute(params, new ACE_MsgDetailLoadCallback(this, this, getString(R.string.load)));
    }

}
