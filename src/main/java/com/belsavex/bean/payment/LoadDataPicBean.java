/*
 * JumiBaseBean with a case ID and a file type; the constructor only forwards its Context.
 */
package com.belsavex.bean.payment;

import android.content.Context;

import com.belsavex.api.netBean.JumiBaseBean;

public class LoadDataPicBean extends JumiBaseBean {
    public String CaseId;
    public String FileType;

    public LoadDataPicBean(Context context) {
        super(context);
    }
}
