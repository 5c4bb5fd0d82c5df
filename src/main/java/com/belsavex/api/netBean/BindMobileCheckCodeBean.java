/*
 * Request bean pairing a mobile number with its verification code yzm.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class BindMobileCheckCodeBean  extends DraderaCoreBean {
	
	/**
	 * 手机号
	 */
	public String mobile;
	
	/**
	 * 验证码
	 */
	public String yzm;
}
