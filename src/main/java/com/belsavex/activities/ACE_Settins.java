package com.belsavex.activities;

import android.view.View;
import android.widget.TextView;

import com.dradera.mobile.core.activity.YunActivity;
import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;

/**
 * 设置：常见问题、意见反馈、关于我们
 */
public class ACE_Settins extends JumiBaseActivity {

    @ViewInject(R.id.settings_tv_faq)
    private TextView settings_tv_faq;

    @ViewInject(R.id.settings_tv_feedback)
    private TextView settings_tv_feedback;

    @ViewInject(R.id.settings_tv_about)
    private TextView settings_tv_about;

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
        settings_tv_faq.setOnClickListener(this);
        settings_tv_feedback.setOnClickListener(this);
        settings_tv_about.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_tv_faq:
                startActivity(ACE_FAQList.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.settings_tv_feedback:
                startActivity(ACE_FeedBack.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
            case R.id.settings_tv_about:
                startActivity(ACE_AboutJumi.class, YunActivity.ANIM_TYPE.RIGHT_IN);
                break;
        }
    }
}
