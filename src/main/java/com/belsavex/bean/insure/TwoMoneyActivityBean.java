/*
 * JumiBaseBean carrying one order number; the constructor only passes its Context to the
 * superclass.
 */
package com.belsavex.bean.insure;

import android.content.Context;

import com.belsavex.api.netBean.JumiBaseBean;

public class TwoMoneyActivityBean extends JumiBaseBean {
    public String OrderNumber;

    public TwoMoneyActivityBean(Context context) {
        super(context);
    }
}
