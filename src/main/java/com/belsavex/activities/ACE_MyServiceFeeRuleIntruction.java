/*
 * Shows the service-fee settlement rules page: it sets the title and renders the rule text from an
 * HTML-formatted string resource.
 */
package com.belsavex.activities;

import android.text.Html;
import android.widget.TextView;

import com.dradera.mobile.core.annotation.ViewInject;
import com.belsavex.R;
import com.belsavex.base.JumiBaseActivity;

/**
 * Description:服务费结算规则说明页
 */
public class ACE_MyServiceFeeRuleIntruction extends JumiBaseActivity {
    @ViewInject(id = R.id.my_service_fee_settlement_rule_content)
    private TextView ruleContent;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_my_service_fee_rule_introduction;
    }

    @Override
    public void init() {
        super.init();
        addMiddleTextView(getString(R.string.my_service_fee_settlement_rule),
                null);
        // Html.fromHtml lets the resource use markup such as line breaks and bold text.
        ruleContent.setText(Html
                .fromHtml(getString(R.string.my_service_fee_settlement_rule_content)));
    }
}
