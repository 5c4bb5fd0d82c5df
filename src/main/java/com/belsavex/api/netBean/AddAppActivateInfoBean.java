/*
 * Request bean for app activation that records the OS release and device model when it is built,
 * with getters and setters to override them.
 */
package com.belsavex.api.netBean;

import android.content.Context;

import com.dradera.mobile.core.utils.AndroidUtils;

/**
 * 激活app的请求实体，带系统版本和机型
 *
 */
public class AddAppActivateInfoBean extends JumiBaseBean {

    public AddAppActivateInfoBean(Context mContext) {
        super(mContext);
    }

    /**
     * These initialisers run after the JumiBaseBean constructor returns, so both fields are still
     * null while that constructor runs.
     */
    public String OSVersion = AndroidUtils.getVersionRelease();
    public String PhoneModel = AndroidUtils.getModel();

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getPhoneModel() {
        return PhoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        PhoneModel = phoneModel;
    }

}
