package com.belsavex.bean.user;

import java.io.Serializable;

	/**
	 * 认证弹出框激励信息
	 * 
	 * 
	 */
	public class IncentiveBean implements Serializable {

		/**
		 * 标题
		 */
		public String MiBei;

		/**
		 * 内容
		 */
		public String Infomation;

		/**
		 * 描述
		 */
		public String Desc;

		/**
		 * 红包信息
		 */
		public String RedPacket;

		/**
		 * 红包
		 */
		public String RedPacketInfo;

		/**
		 * 微保币
		 */
		public String MiBeiInfo;
		
		/**
		 * 认证状态,false：未认证，true：已认证
		 */
		public boolean State;

		/**
		 * 认证中心Url
		 */
		public String Url;
	}
