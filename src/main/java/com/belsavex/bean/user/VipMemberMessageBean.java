/*
 * Serializable VIP message with an icon, message text, upgrade hint and link, plus two
 * FightVipBean parts.
 */
package com.belsavex.bean.user;

import java.io.Serializable;

/**
 * VIP会员中心传递消息字段
 * 
 */
public class VipMemberMessageBean implements Serializable {

	/**
	 * vip等级图片
	 */
	public String icon;

	/**
	 * vipmessage
	 */
	public String vipMessage;

	/**
	 * 如何升级vip
	 */
	public String howTo;
	
	/**
	 * 链接地址
	 */
	public String url;
	public FightVipBean fightVip;

	/**
	 * This is a non-static inner class, so creating an instance needs an enclosing
	 * VipMemberMessageBean.
	 */
	public class FightVipBean implements Serializable{

		/**
		 * 打卡按钮元素显示
		 */
		public boolean display;
		
		/**
		 * 打卡描述
		 */
		public String tip;
		/**
		 * 打卡的URL
		 */
		public String url;
	};
	
	/**
	 * A second entry of the same shape as fightVip, with its own display flag, tip and URL.
	 */
	public FightVipBean checkIn;
}
