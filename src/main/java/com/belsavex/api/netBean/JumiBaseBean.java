/*
 * Base request object that fills in the app version, device id and channel code from an Android
 * Context when it is built. AppId keeps its default of 1.
 */
package com.belsavex.api.netBean;

import android.content.Context;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.utils.AndroidUtils;

/**
 * <p>
 * 描述：接口基类
 * 
 */
public class JumiBaseBean extends DraderaCoreBean {
    private int AppId = 1;
    private int AppMarket;
    private String VersionStr;// app的versionname
    private String IDCode;// app的deviceid

    /**
     * With a null context nothing is read, so VersionStr and IDCode stay null and AppMarket stays
     * 0. Integer.parseInt throws NumberFormatException when the channel code is not a decimal
     * integer string, so construction fails rather than falling back to a default.
     */
    public JumiBaseBean(Context context) {
        if (context != null) {
            this.VersionStr = AndroidUtils.getCurrentAppVersionName(context);
            this.IDCode = AndroidUtils.getDeviceId(context);
            this.AppMarket = Integer.parseInt(AndroidUtils
                    .getUmengChannelCode(context));
        }
    }

    public int getAppId() {
        return AppId;
    }

    public void setAppId(int appId) {
        AppId = appId;
    }

    public int getAppMarket() {
        return AppMarket;
    }

    public void setAppMarket(int appMarket) {
        AppMarket = appMarket;
    }

    public String getVersionStr() {
        return VersionStr;
    }

    public void setVersionStr(String versionStr) {
        VersionStr = versionStr;
    }

    public String getIDCode() {
        return IDCode;
    }

    public void setIDCode(String iDCode) {
        IDCode = iDCode;
    }

}
