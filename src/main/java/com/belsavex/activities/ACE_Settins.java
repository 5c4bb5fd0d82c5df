/*
 * Settings screen with an About link and a log-out button. The log-out button is shown only while
 * a session is active. Logging out sends a logout request carrying the push client id and the
 * numeric user tag, then clears the local login at once, broadcasts the change, and closes. The
 * screen does not wait for the server's answer.
 */
package com.belsavex.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreNetListener;
import com.belsavex.R;
import com.belsavex.api.UserAbsApi;
import com.belsavex.api.netBean.LogoutBean;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.receive.InsertingReceive;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;

/**
 * 设置：关于我们、退出登录
 */
public class ACE_Settins extends JumiBaseActivity {

    @ViewInject(R.id.settings_tv_about)
    private TextView settings_tv_about;

    @ViewInject(R.id.settings_bt_logout)
    private Button settings_bt_logout;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_settings;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.settings_title), null);
    }

    @Override
    public void init() {
        super.init();
        settings_tv_about.setOnClickListener(this);
        settings_bt_logout.setOnClickListener(this);
        // Visibility is decided once in init from the session state at that moment.
        settings_bt_logout.setVisibility(CommonUtils.isSessionActive() ? View.VISIBLE : View.GONE);
    }

    /** Tells the server, then clears the session as a forced log-out does. */
    private void logout() {
        LogoutBean bean = new LogoutBean();
        bean.ClientId = JumiApplication.GETTUI_CLIENTID;
        // The stored user tag must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise.
        bean.PartnerId = Integer.parseInt(AppPreferences.getInstance().getUsertag());
        // Every callback is empty, so the server's reply, success or failure, has no effect here.
        UserAbsApi.getInstance().logout(new DraderaCoreNetListener() {
            public void onPreExecute(DraderaCoreBean bean) {
            }

            public void onSuccess(DraderaCoreBean bean) {
            }

            public void onFailed(DraderaCoreBean bean) {
            }

            public void onFinished(DraderaCoreBean bean) {
            }

            public void onAsyncParse(DraderaCoreBean bean) {
            }
        }, bean);
        // Runs right after the request is sent, so the local login is cleared whatever the server
        // answers.
        InsertingReceive.clearLogin();
        // Broadcast after clearing, so receivers that check the login state already see it logged
        // out.
        CommonUtils.sendLocalAction(mContext, "action_login_status_change");
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_tv_about:
                startActivity(ACE_AboutJumi.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.settings_bt_logout:
                logout();
                break;
        }
    }
}
