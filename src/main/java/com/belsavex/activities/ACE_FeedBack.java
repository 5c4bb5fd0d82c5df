/*
 * Collects free-text feedback and sends it, with a one-line summary of the device, to the server
 * method channel.AddFeedBackDetail. init wires the title bar so that the left text closes the
 * screen and the right text submits. It also makes the activity both the click handler for
 * feedback_tv_del and the text watcher for the input. Each edit rewrites feedback_tv_del with the
 * remaining-character count, and tapping that view clears the input.
 */
package com.belsavex.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.network.VolleyHelper;
import com.belsavex.network.callback.ProgressCallback;
import com.belsavex.network.netReq.RequestParams;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.network.response.NetResponseBean;
import com.belsavex.utils.CommonUtils;
import com.dradera.mobile.core.util.AppInfoUtils;

public class ACE_FeedBack extends JumiBaseActivity implements TextWatcher {

    @ViewInject(R.id.feedback_et_content)
    private EditText feedback_et_content;
    @ViewInject(R.id.feedback_tv_del)
    private TextView feedback_tv_del;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_feedback;
    }

    @Override
    public void init() {
        super.init();
        myInitTitle();
        feedback_tv_del.setOnClickListener(this);
        feedback_et_content.addTextChangedListener(this);
    }

    private void myInitTitle() {
        addLeftTextView(getString(R.string.feedback), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        addRightTextView(getString(R.string.submit), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitFeedBack();
            }
        });
    }

    /**
     * 提交反馈意见
     */
    final void submitFeedBack() {
        // Trimming makes input of only spaces or line breaks count as empty, so it is rejected
        // with a toast instead of being sent.
        String contents = feedback_et_content.getText().toString().trim();
        if (TextUtils.isEmpty(contents)) {// 内容为空
            showToast(R.string.feedback_content_is_notnull);
        } else {
            String appVersion = AppInfoUtils.getAppVersionName(this);
            String phoneModel = AppInfoUtils.getPhoneModel();
            String systemVersion = AppInfoUtils.getOsVersion();
            // The two getScreenDimension values (false first, then true) are joined by "*"; for
            // example, values 1080 and 1920 give "1080*1920".
            String resolution = CommonUtils.getScreenDimension(this, false) + "*" + CommonUtils.getScreenDimension(this, true);

            BeanHashMap params = new BeanHashMap();
            // All device facts go into one labelled string under mobileDetail, while the trimmed
            // user text goes separately under suggest.
            params.put("mobileDetail", "App版本号：" + appVersion + ",手机型号：" + phoneModel + "," + "手机系统：" + systemVersion + ",分辨率：" + resolution);
            params.put("suggest", contents);

            RequestParams mParams = new RequestParams(this);
            mParams.setArgs(GsonUtil.toJson(params));
            mParams.setMethod("channel.AddFeedBackDetail");
            // Only success is overridden here, and it toasts and closes the screen. Failures fall
            // to ProgressCallback's own handling, and this code leaves the screen and the typed
            // text as they are.
            VolleyHelper.execute(mParams, new ProgressCallback(this, getString(R.string.load)) {

                @Override
                public void onSucceed(NetResponseBean bean) {
                    showToast(getString(R.string.feedback_content_commit_success));
                    finishActivity();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_tv_del:
                // Clearing the text also fires afterTextChanged, which resets the counter to
                // "140字" and hides the view, so the explicit hide below reaches the same end
                // state.
                feedback_et_content.setText("");
                feedback_tv_del.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The counter shows characters left out of 140 (the field keeps at most 140). For example
        // 25 typed gives "115字".
        int index = editable.length();
        feedback_tv_del.setText(140 - index + "字");
        // At 140 or more, a toast appears on every further change and visibility is left
        // untouched, so a counter already shown stays shown. Below 140 it is shown only while
        // there is text.
        if (index >= 140) {
            showToast(R.string.feedback_outmax_length);
        } else if (index > 0) {
            feedback_tv_del.setVisibility(View.VISIBLE);
        } else {
            feedback_tv_del.setVisibility(View.INVISIBLE);
        }
    }
}
