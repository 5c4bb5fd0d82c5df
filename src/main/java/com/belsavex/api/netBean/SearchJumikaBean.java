/*
 * Carries a card number and an ID-card number, and passes the Context to JumiBaseBean.
 */
package com.belsavex.api.netBean;

import android.content.Context;

public class SearchJumikaBean extends JumiBaseBean {
    public String cardNumber;//卡号
    public String iDNumber;//身份证号码

    public SearchJumikaBean(Context context) {
        super(context);
    }
}
