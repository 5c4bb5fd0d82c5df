/*
 * Serializable member-center data, grouped into user, VIP and score sections plus tab and link
 * fields. The section types are non-static inner classes, so each instance of them is tied to an
 * enclosing MemberCenterBean and needs one to be created. VipInfo and VipPermissionBean both hold
 * lists of VipPermissionList, and ScoreInfo holds ScoreTaskList rows.
 */
package com.belsavex.bean.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberCenterBean implements Serializable{

	/**
	 * The user name and avatar section stays null until it is set.
	 */
	public UserInfo userInfo;
	/** 用户信息 */
	public class UserInfo implements Serializable{

		/** 用户名 */
		public String userName;
		/** 用户头像 */
		public String userPicture;
	}

	/**
	 * In the VIP section, vipCountTipArr starts as an empty list, while vipPermissionList is not
	 * initialized and stays null until it is set.
	 */
	public VipInfo vipInfo;
	/** VIP信息 */
	public class VipInfo implements Serializable{

		/** 是否是VIP */
		public String isVip;
		/** VIP还要多少天过期 */
		public String vipRemain;
		/** VIP提示，可升级 */
		public String vipUpgradeTip;
		/** VIP数字提示 */
		public String vipCountTip;
		/** vip数字提示分割后 */
		public List<String> vipCountTipArr = new ArrayList<String>();
		/** VIP特权:数量 */
		public int vipPermissionCount;
		/** 抢购特权开关 */
		public boolean vipRob;
		/** 抢购特权提示 */
		public String vipRobTip;
		/** 抢购特权链接 */
		public String vipRobLink;
		/** VIP上线 百分比比率(用于设置进度条) */
		public int vipPercentage;
		/**
		 * 特权列表
		 */
		public ArrayList<VipPermissionList> vipPermissionList;
		
	}

	/**
	 * The score section holds the balance, today's gain and the task rows, and its task list is
	 * not initialized here.
	 */
	public ScoreInfo scoreInfo;
	/** 积分信息 */
	public class ScoreInfo implements Serializable{

		/** 积分:余额 */
		public int scoreBalance;
		/** 积分:今日增加值 */
		public int scoreTodayIncrement;
		/** 积分余额明细 */
		public ArrayList<ScoreTaskList> scoreTaskList;
	}

	public int selectTabIndex;

	/**
	 * Privilege tabs, each with its own permission list; this outer list is not initialized and is
	 * null until it is set.
	 */
	public ArrayList<VipPermissionBean>tabList;
	/** 特权Tab列表 */
	public class VipPermissionBean implements Serializable{

		/** Tab名称 */
		public String name;
		/** Tab图片 */
		public String icon;
		/** Tab链接 */
		public String url;
		/** vip等级、所有特权列表 */
		public ArrayList<VipPermissionList> allPermissionList;
		/** 提示 */
		public String remind;
		


		/**
		 * Each tab gets an empty permission list, unlike VipInfo's vipPermissionList, which starts
		 * null.
		 */
		public VipPermissionBean() {
			allPermissionList = new ArrayList<VipPermissionList>();
		}
	}

	/**
	 * A single privilege entry, used in both VipInfo.vipPermissionList and
	 * VipPermissionBean.allPermissionList.
	 */
	public class VipPermissionList implements Serializable{

		/**专享特权等级不够的返回null */
		public String icon;
		/**专享特权等级不够的返回null */
		public String name;
		/**专享特权等级不够的返回null */
		public String url;
		/** 备注 */
		public String remark;
		/** vip特权和专享特权需要存储 等级不够是 true*/
		public boolean hightLight;
	}

	/** 积分列表 */
	public class ScoreTaskList implements Serializable{

		/** 图片 */
		public String icon;
		/** 任务名 */
		public String bizName;
		/** 规则描述 */
		public String bizDesc;
		/** 点击跳转地址 */
		public String linkHref;
		
		public String ruleInfo;
		/**
		 * 是否完成true/false
		 */
		public boolean isFinish;
	}

	/** 认证中心 */
	public String authUrl;
	/**会员规则*/
	public String levelUrl;
	/**帮助中心*/
	public String helpUrl;

	/** 特权 */
	public String backlistMessage;

}
