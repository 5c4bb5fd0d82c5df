/*
 * Version-check bean holding an UpdateInfo that stays null until setInfo is called.
 */
package com.belsavex.api.netBean;

import android.content.Context;

public class CheckVersionBean extends JumiBaseBean {
    private UpdateInfo info;

    public CheckVersionBean(Context mContext) {
        super(mContext);
    }

    public UpdateInfo getInfo() {
        return info;
    }

    public void setInfo(UpdateInfo info) {
        this.info = info;
    }
}
