package com.belsavex.bean.pro;

import java.io.Serializable;

/**
 * 行政区域
 */
public class AreaBean implements Serializable{
	/**
	 * Administrative area record; areaCode identifies the province and city pair.
	 */
	public String province; // 省份
	public String city; // 城市
	public String areaCode; // 地区码
}
