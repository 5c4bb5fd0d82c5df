package com.belsavex.bean.user;

import java.io.Serializable;

/**
 * 用户信息
 * 
 */
public class UserBean implements Serializable {

	/**
	 * 用户ID
	 */
	public String PartnerId;

	/**
	 * 用户类型 1开户车2没车
	 */
	public int UserType;

	/**
	 * 验证编码
	 */
	public String PartnerCode;

	/**
	 * 会话ID
	 */
	public String SessionId;

	/**
	 * 登录名
	 */
	public String LoginName;

	/**
	 * 密码
	 */
	public String PassWord;

	/**
	 * 验证编码
	 */
	public String partnerCode;

	/**
	 * 用户类型
	 */
	public int userType;

	/**
	 * 用户ID
	 */
	public String partnerId;

	/**
	 * 会话ID
	 */
	public String sessionId;

	/**
	 * 登录名
	 */
	public String loginName;

	/**
	 * 密码
	 */
	public String passWord;

	// -------------------------用户登录backBean------------------------

	/**
	 * 是否关闭
	 */
	public boolean close;

	/**
	 * 返回码
	 */
	public String ReturnCode;

	/**
	 * 返回码
	 */
	public String returnCode;
}
