/*
 * Request bean pairing the account's mobile or email with a verification code yzm.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class CheckFindPassWordCodeBean extends DraderaCoreBean {
	/**
	 * 用户名（手机号/邮箱）
	 */
	public String Mobile;
	
	/**
	 * 验证码
	 */
	public String yzm;
}
