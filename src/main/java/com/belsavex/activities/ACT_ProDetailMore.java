/*
 * Shows a web page or plain text under an optional title, chosen by the intent_is_url extra. Only
 * one of the WebView and the ScrollView is visible at a time. When the WebView is showing, back
 * first steps back through its history.
 */
package com.belsavex.activities;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;

/**
 * 说明/详情页：标题取 intent_title；intent_is_url 为 true 时 intent_data 是网页地址，用 WebView 打开，
 * 否则 intent_data 是说明文字，直接显示。
 * 调用方：ACT_CarInsure（投保申明）、车险询价单详情与列表、首页广告、推荐文章等。
 */
public class ACT_ProDetailMore extends JumiBaseActivity {

    @ViewInject(R.id.wv_pro_detail_more)
    private WebView wv_pro_detail_more;
    @ViewInject(R.id.sv_pro_detail_more)
    private ScrollView sv_pro_detail_more;
    @ViewInject(R.id.tv_pro_detail_more_content)
    private TextView tv_pro_detail_more_content;

    @Override
    protected int getLayoutId() {
        return R.layout.act_pro_detail_more;
    }

    @Override
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        String title = getIntent().getStringExtra("intent_title");
        // With no title extra, the title bar gets no middle text.
        if (!TextUtils.isEmpty(title)) {
            addMiddleTextView(title, null);
        }
        String data = getIntent().getStringExtra("intent_data");
        boolean isUrl = getIntent().getBooleanExtra("intent_is_url", false);
        if (isUrl) {
            sv_pro_detail_more.setVisibility(View.GONE);
            wv_pro_detail_more.setVisibility(View.VISIBLE);
            // JavaScript is enabled only on the URL path; the text path never touches the WebView
            // settings.
            wv_pro_detail_more.getSettings().setJavaScriptEnabled(true);
            wv_pro_detail_more.setWebViewClient(new WebViewClient());
            // An empty address in URL mode leaves a blank WebView.
            if (!TextUtils.isEmpty(data)) {
                wv_pro_detail_more.loadUrl(data);
            }
        } else {
            wv_pro_detail_more.setVisibility(View.GONE);
            sv_pro_detail_more.setVisibility(View.VISIBLE);
            // A null text extra shows as an empty page instead of "null".
            tv_pro_detail_more_content.setText(data == null ? "" : data);
        }
    }

    @Override
    public void onBackPressed() {
        // 网页内可以后退时先后退
        if (wv_pro_detail_more.getVisibility() == View.VISIBLE && wv_pro_detail_more.canGoBack()) {
            wv_pro_detail_more.goBack();
            return;
        }
        super.onBackPressed();
    }
}
