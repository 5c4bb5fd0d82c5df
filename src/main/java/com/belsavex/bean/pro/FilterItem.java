/*
 * One filter option, tied to its filter type through filterTypeId.
 */
package com.belsavex.bean.pro;

/**
 * 产品列表筛选的属性列表
 */
public class FilterItem {
	public int id;   // ID
	public int filterTypeId;  // 对应的筛选属性类型Id
	public String name;       // 显示的文本描述
	/**
	 * summary holds the value that goes with the displayed name.
	 */
	public String summary;    // 对应的值
	public int serial;
	public String deleted;
	public String createTime;
	
	public boolean isShow;
}
