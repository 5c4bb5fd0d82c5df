package com.belsavex.bean.user;

/**
 * 根据用户获取的待处理列表
 * 
 */
public class GetPendingCountsBean {

	/**
	 * 消息条数
	 */
	public int messages;

	/**
	 * 记录状态：0正常，1审核中，2客服待跟进，3资料待完善，4会员降级，5携带必备条件 6绑定银行卡,7等级变更,8解绑银行卡
	 */
	public int privateInsurances;
	/**
	 * 是否展示卡券中心
	 */
	public boolean isShowCardCenter;

	/**
	 * 卡券中三方车型保险地址
	 */
	public String carInsuranceUrl;
}
