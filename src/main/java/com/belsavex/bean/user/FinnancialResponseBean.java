package com.belsavex.bean.user;

/**
 * 
 * 绑定银行卡返回之后数据
 * 
 */
public class FinnancialResponseBean {

	/**
	 * 是否跳转到提现(true，跳转到提现页面)
	 */
	public boolean isJump;
}
