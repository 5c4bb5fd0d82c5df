/*
 * Screen with a title whose left text closes it, a text that opens the splash activity, and a
 * button that places a call to a fixed number through the inherited callPhone. init registers this
 * activity as the click listener of both views, and onClick picks the action from the clicked
 * view's id.
 */
package com.belsavex.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;

/**
 * <p>
 * 关于我们
 * </p>
 */
public class ACE_AboutJumi extends JumiBaseActivity {
    /** 市场合作 */
    @ViewInject(R.id.aboutjumi_bt_market_cooperation)
    private Button aboutjumi_bt_market_cooperation;

    /** 功能介绍 */
    @ViewInject(R.id.aboutjumi_tv_function_introduce)
    private TextView aboutjumi_tv_function_introduce;

    private void function_introduce() {
        // The splash activity receives the intent_data flag set to true and decides what to do
        // with it; the new screen slides in from the right while this one stays still.
        Intent intent = new Intent(mContext, ACT_Splash.class);
        intent.putExtra("intent_data", true);
        startActivity(intent);
        this.overridePendingTransition(R.anim.from_right_in, R.anim.none);
    }

    private void myInitTitle() {
        addLeftTextView(getString(R.string.about_jumi), new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ace_about_jumi;
    }

    @Override
    public void init() {
        super.init();
        myInitTitle();
        /** 市场合作 */
        aboutjumi_bt_market_cooperation.setOnClickListener(this);
        /** 功能介绍 */
        aboutjumi_tv_function_introduce.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through the switch and do nothing.
        switch (v.getId()) {
        /** 功能介绍 */
            case R.id.aboutjumi_tv_function_introduce:
                function_introduce();
                break;

            /** 市场合作 */
            case R.id.aboutjumi_bt_market_cooperation:
                callPhone("4000000000");
                break;
        }

    }
}
