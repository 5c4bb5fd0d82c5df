package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 *  第一步找回密码
 *
 */
public class FindPassWordOneBean extends DraderaCoreBean {
	/**
	 * 手机号
	 */
	public String UserName;
}
