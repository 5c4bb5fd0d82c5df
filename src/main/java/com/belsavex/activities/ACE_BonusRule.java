/*
 * Static screen that shows the bonus usage rules from its layout, with a back button, a title, and
 * a slide-out animation when going back.
 */
package com.belsavex.activities;

import com.dradera.mobile.core.activity.YunActivity;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;

/**
 * 红包使用说明
 */

public class ACE_BonusRule extends JumiBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.ace_bonus_rule_layout;
    }

    @Override
    public void init() {
        showBackBtn(YunActivity.ANIM_TYPE.RIGHT_OUT);
        addMiddleTextView(getString(R.string.use_rule), null);
    }

    @Override
    public void onBackPressed() {
        finish(YunActivity.ANIM_TYPE.RIGHT_OUT);
    }
}
