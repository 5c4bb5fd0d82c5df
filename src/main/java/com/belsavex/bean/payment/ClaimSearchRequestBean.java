/*
 * Claim search parameters on JumiBaseBean: a keyword, page and rows for paging, and a Status
 * value; the int fields are zero until set.
 */
package com.belsavex.bean.payment;

import android.content.Context;

import com.belsavex.api.netBean.JumiBaseBean;

public class ClaimSearchRequestBean extends JumiBaseBean {
    public String keyword;
    public int page;
    public int rows;
    public int Status;


    public ClaimSearchRequestBean(Context context) {
        super(context);
    }
}
