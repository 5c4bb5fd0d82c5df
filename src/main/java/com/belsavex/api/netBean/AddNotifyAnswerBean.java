/*
 * Request bean carrying a single notify answer string on top of JumiBaseBean.
 */
package com.belsavex.api.netBean;

import android.content.Context;

public class AddNotifyAnswerBean extends JumiBaseBean {

    public AddNotifyAnswerBean(Context mContext) {
        super(mContext);
    }

    public String NotifyAnswer;
}
