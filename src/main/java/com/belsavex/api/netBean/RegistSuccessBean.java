/*
 * Adds a partnerName field and passes the Context to JumiBaseBean.
 */
package com.belsavex.api.netBean;

import android.content.Context;

public class RegistSuccessBean extends JumiBaseBean {
    public RegistSuccessBean(Context context) {
        super(context);
    }

    public String partnerName;
}
