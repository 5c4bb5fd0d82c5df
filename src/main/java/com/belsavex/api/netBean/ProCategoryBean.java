/*
 * Carries a categoryId and passes the Context to JumiBaseBean.
 */
package com.belsavex.api.netBean;

import android.content.Context;

public class ProCategoryBean extends JumiBaseBean{
    public int categoryId;
    public ProCategoryBean(Context context) {
        super(context);
    }

}
