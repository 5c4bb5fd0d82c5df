package com.belsavex.bean.user;

import java.io.Serializable;

public class GetCpsInfoBean implements Serializable {

	/**
	 * Fixed serialVersionUID keeps serialized forms readable as long as fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 头像
	 */
	public String avatar;

	/**
	 * 用户名
	 */
	public String name;

	/**
	 * 微保币
	 */
	public WeiNumber money;

	/**
	 * 业绩
	 */
	public int performance;

	/**
	 * 点击量昨日 (实体WeiNumber) number:文本数字，direction:1-未变化,2-上升,3-下降
	 */
	public WeiNumber views;

	/**
	 * 客户数昨日(实体WeiNumber) number:文本数字，direction:1-未变化,2-上升,3-下降
	 */
	public WeiNumber customers;

	/**
	 * CPS文章url 其他人所看见到的
	 */
	public String cpsUrl;

	/**
	 * 我的主页编辑URL
	 */
	public String cpsEditUrl;

	/**
	 * 名片展示URL
	 */
	public String cardUrl;
	
	/**
	 * 名片名字
	 */
	public String cardName;
}
