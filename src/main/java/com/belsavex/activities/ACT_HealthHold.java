/*
 * Shows a health declaration in a WebView and reports the user's answer to the server through
 * channel.AddNotifyAnswer. Agreeing sends "1" and keeps the page open until the reply; a positive
 * id then returns RESULT_OK with the id in intent_health_id. Disagreeing sends "0" and at once
 * returns RESULT_CANCELED. Any reply to that request arrives after the page is finishing and is
 * ignored.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.RequestListener;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;

/**
 * 健康告知页：显示 channel.GetHealthTold 给出的告知页面（intent_data，一般是 URL），
 * 用户的答案（符合 "1"、不符合 "0"）经 channel.AddNotifyAnswer 报给服务器，符合时取得告知答案 id，
 * 以 intent_health_id 返回给调用方（大于 0 才继续投保/激活）。
 * 调用方：ACT_ProDetail、ACT_ActivateRescueCard、ACP_ImiKaOrderDetail（requestCode 2）。
 */
public class ACT_HealthHold extends JumiBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.wv_health_hold)
    private WebView wv_health_hold;
    @ViewInject(R.id.btn_health_hold_agree)
    private Button btn_health_hold_agree;
    @ViewInject(R.id.btn_health_hold_disagree)
    private Button btn_health_hold_disagree;

    /** 告知内容：URL 或页面文本 */
    private String healthData;

    @Override
    protected int getLayoutId() {
        return R.layout.act_health_hold;
    }

    @Override
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(R.string.health_hold_title, null);
        healthData = getIntent().getStringExtra("intent_data");

        // A plain WebViewClient keeps link navigation inside this WebView.
        wv_health_hold.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(healthData)) {
            String data = healthData.trim();
            // The trimmed text decides the mode: http, https and file prefixes are loaded as
            // addresses, and anything else, such as "<p>text</p>", is rendered as HTML with no
            // base URL.
            if (data.startsWith("http://") || data.startsWith("https://") || data.startsWith("file://")) {
                wv_health_hold.loadUrl(data);
            } else {
                wv_health_hold.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            }
        }
        btn_health_hold_agree.setOnClickListener(this);
        btn_health_hold_disagree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_health_hold_agree:
                submitAnswer("1");
                break;
            case R.id.btn_health_hold_disagree:
                // 不符合告知：报上答案后不带 id 返回，调用方停在原页面
                submitAnswer("0");
                // The canceled result is set before the request returns, and the page closes
                // without waiting for it.
                setResult(RESULT_CANCELED);
                finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
                break;
            default:
                break;
        }
    }

    /**
     * 提交告知答案（AddNotifyAnswerBean 的 NotifyAnswer），本页还开着时拿到 id 后返回
     */
    private void submitAnswer(String answer) {
        BeanHashMap map = new BeanHashMap();
        map.put("NotifyAnswer", answer);
        RequestParams params = new RequestParams();
        params.setArgs(GsonUtil.toJson(map));
        params.setMethod("channel.AddNotifyAnswer");
        VolleyHelper.execute(params, new RequestListener<Integer>(this, getString(R.string.load)) {
            @Override
            public void onResponse(int taskId, Integer response, VolleyError error) {
                super.onResponse(taskId, response, error);
                // An error, a null reply, or an id of zero or less leaves the page open so the
                // user can answer again; the isFinishing check stops a late reply from overriding
                // the canceled result.
                if (!isFinishing() && error == null && response != null && response > 0) {
                    Intent data = new Intent();
                    data.putExtra("intent_health_id", response.intValue());
                    setResult(RESULT_OK, data);
                    finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
                }
            }
        });
    }
}
