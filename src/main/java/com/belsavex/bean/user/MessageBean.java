package com.belsavex.bean.user;

import com.belsavex.network.netBean.PageBean;

/**
 * 消息中心消息列表
 * 
 */
public class MessageBean extends PageBean{

	/**
	 * ID
	 */
	public String id;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 消息类型 0:用户下载推广URL记录 1:用户曝光记录 2:用户点击记录 3:访问推广页
	 */
	public int type;

	/**
	 * 创建时间
	 */
	public String createTime;

	/**
	 * 区域编码
	 */
	public String areaCode;

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 是否读取
	 */
	public boolean isRead;

	/**
	 * 是否领取红包
	 */
	public boolean isGetRead;
	
	/**
	 * 详情URL
	 */
	public String detailUrl;
}
