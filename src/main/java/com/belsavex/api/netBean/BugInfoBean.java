/*
 * Bug report bean that fills channel, version, platform and device info from the Context when it
 * is built.
 */
package com.belsavex.api.netBean;

import android.content.Context;

import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.utils.AndroidUtils;
import com.belsavex.utils.MobileInfoUtils;

public class BugInfoBean extends DraderaCoreBean {
	public BugInfoBean(Context mContext) {
		// parseInt throws NumberFormatException when the channel code is not a decimal integer,
		// which aborts construction.
		this.AppMarket = Integer.parseInt(AndroidUtils.getUmengChannelCode(mContext));
		this.VersionStr = AndroidUtils.getCurrentAppVersionName(mContext);
		this.AppPlatform = 1;// 安卓平台

		MobileInfoUtils mMobileInfoUtils = MobileInfoUtils.getInstance();
		this.MobileInfo = mMobileInfoUtils.getAllMobileInfo(mContext);
	}

	/**
	 * BugMessage stays null until the caller assigns it.
	 */
	public String BugMessage;
	public String VersionStr;
	public int AppMarket;// 应用市场渠道
	public String MobileInfo;// 手机信息
	public int AppPlatform;// 平台
}
