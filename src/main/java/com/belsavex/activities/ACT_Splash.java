/*
 * Works in two modes. Normally it tags itself, checks READ_PHONE_STATE and records the result in
 * AppPreferences. When the permission is granted it starts ACT_JumiTabMain after a 1500 ms delay,
 * forwarding its own extras and data URI; a denial shows a settings dialog instead. With
 * intent_data true it only shows the enter button, which finishes the page.
 */
package com.belsavex.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.utils.AppPreferences;
import com.belsavex.utils.CommonUtils;

/**
 * 启动页：取得读取手机状态的权限后进入主页，主页打开后按标签关闭本页。
 * 带 intent_data=true 打开时(关于我们-功能介绍)只做介绍，点按钮返回。
 */
public class ACT_Splash extends JumiBaseActivity {

    /** 启动页停留时间 */
    private static final long SPLASH_DELAY = 1500;

    @ViewInject(R.id.splash_bt_enter)
    private Button splash_bt_enter;

    private boolean isIntroduce;

    @Override
    protected int getLayoutId() {
        return R.layout.act_splash;
    }

    @Override
    public void initTitle() {
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }

    @Override
    public void init() {
        // The tag is the full class name, so other screens can identify this page by tag.
        setTag(ACT_Splash.class.getName());
        isIntroduce = getIntent().getBooleanExtra("intent_data", false);
        if (isIntroduce) {
            splash_bt_enter.setVisibility(View.VISIBLE);
            splash_bt_enter.setOnClickListener(this);
        } else if (CommonUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            // The preference is written both here and after the permission request, so it always
            // holds the latest check.
            AppPreferences.getInstance().setPhonePermission(true);
            toMainDelayed();
        } else {
            showPermissionDialog(R.string.permission_phone_state_tip, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again instead of reading grantResults, so the outcome does not
        // depend on requestCode or the array contents.
        boolean granted = CommonUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
        AppPreferences.getInstance().setPhonePermission(granted);
        if (granted)
            toMainDelayed();
        else
            showSettingsDialog(this, R.string.permission_phone_state_decline);
    }

    private void toMainDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the page finishes during the 1500 ms delay, the main screen is not started.
                if (isFinishing())
                    return;
                // 推送、dradera:// 链接等带来的参数交给主页
                getmIntent().putExtras(getIntent());
                getmIntent().setData(getIntent().getData());
                startActivity(ACT_JumiTabMain.class, ANIM_TYPE.NONE);
            }
        }, SPLASH_DELAY);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.splash_bt_enter)
            finish(ANIM_TYPE.RIGHT_OUT);
    }
}
