/*
 * Top-level filter category holding its FilterItem options and the index of the chosen one.
 */
package com.belsavex.bean.pro;

import java.util.List;

/**
 * 产品列表第一层过滤属性列表
 */
public class FilterType {
	public int id;
	public String productTypeId;
	public String name;  // 过滤属性描述文本
	public int serial; 
	public boolean isShow;
	/**
	 * 记录该属性下选择的属性项的位置
	 */
	public int isSelectItemPosition;
	/**
	 * 该属性下的筛选项列表
	 */
	public List<FilterItem> filterItems;
	public String deleted;
	public String createTime;
	
	
}
