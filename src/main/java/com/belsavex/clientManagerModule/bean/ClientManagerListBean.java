/*
 * Serializable row data for the client list, holding the ID, name, mobile number, last time and
 * sort key as public fields with no checks.
 */
package com.belsavex.clientManagerModule.bean;

import java.io.Serializable;

/**
 * 客户列表所需要的bean类
 * 
 */
public class ClientManagerListBean implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 客户ID
	 */
	public int clientID;

	/**
	 * 姓名
	 */
	public String name;

	/**
	 * 手机号
	 */
	public String mobile;

	/**
	 * 上一次时间
	 */
	public String lastTime;

	public String sortKey;
}
