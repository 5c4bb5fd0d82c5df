/*
 * Base bean that fills the app version, device id and channel id from a Context on construction;
 * AppId starts at 1.
 */
package com.belsavex.network.netBean;

import android.content.Context;

import com.dradera.mobile.core.response.BaseResponse;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.belsavex.utils.CommonUtils;

public class JumiBaseBean extends BaseResponse {

	private String IDCode;
	private int AppId = 1;
	private int AppMarket;// 渠道Id
	private String VersionStr;// 版本字符串

	public JumiBaseBean(Context ctx) {
		// With a null ctx only AppId is set; the other fields stay null or 0.
		if (ctx != null) {
			VersionStr = AppInfoUtils.getAppVersionName(ctx);
			IDCode = CommonUtils.getDeviceId3(ctx);
			// parseInt throws NumberFormatException if the channel id is not a decimal integer,
			// which aborts construction.
			AppMarket = Integer.parseInt(AppInfoUtils.getChannelId(ctx));
		}
	}

	public int getAppId() {
		return AppId;
	}

	public int getAppMarket() {
		return AppMarket;
	}

	public String getIDCode() {
		return IDCode;
	}

	public String getVersionStr() {
		return VersionStr;
	}

	public void setAppId(int AppId) {
		this.AppId = AppId;
	}

	public void setAppMarket(int AppMarket) {
		this.AppMarket = AppMarket;
	}

	public void setIDCode(String IDCode) {
		this.IDCode = IDCode;
	}

	public void setVersionStr(String VersionStr) {
		this.VersionStr = VersionStr;
	}

}
