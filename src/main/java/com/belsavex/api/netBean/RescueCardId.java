/*
 * Carries a rescueCardId and passes the Context to JumiBaseBean.
 */
package com.belsavex.api.netBean;

import android.content.Context;

public class RescueCardId  extends JumiBaseBean{
    public int rescueCardId;

    public RescueCardId(Context context) {
        super(context);
    }
}
