/*
 * Request bean reporting an app open, with version name, numeric channel code and platform 1.
 */
package com.belsavex.api.netBean;

import android.content.Context;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.utils.AndroidUtils;

public class AddOpenAppBean extends DraderaCoreBean {
    public AddOpenAppBean(Context context) {
        super();
        this.VersionStr = AndroidUtils.getCurrentAppVersionName(context);
        // parseInt throws NumberFormatException if the channel code is not a decimal integer, so
        // construction fails.
        this.AppMarket = Integer.parseInt(AndroidUtils.getUmengChannelCode(context));
    }

    public int AppMarket;// 应用市场渠道
    public int AppPlatform = 1;// = 1 那么判断是安卓系统
    public String VersionStr;// 版本
}
