/*
 * Holds the fields of a registration request: type, area number and name, mobile, name, password,
 * city, GUID and utm_source. VersionStr is filled from JumiApplication.CONTEXT each time an
 * instance is built.
 */
package com.belsavex.network.netBean;

import com.dradera.mobile.core.response.BaseResponse;
import com.dradera.mobile.core.util.AppInfoUtils;
import com.belsavex.base.JumiApplication;

public class RegistVerificationCodeBean extends BaseResponse {
	/** 注册类型*/
	public String registerType;
	/** AreaNum*/
	public int areacode;
	/** AreaName*/
	public String province;
	/** VersionStr 版本号*/
	public String	VersionStr			= AppInfoUtils.getVersionName(JumiApplication.CONTEXT);
	public String yzm;
	public String mobile;
	/** 姓名*/
	public String name;
	/** 密码*/
	public String password;
	/** 城市编号*/
	public String city;
	/** GUID*/
	public String guid;
	/** utm_source*/
	public String utm_source;
}
