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

	/**
	 * 保存用的 "城市:地区码" 格式
	 */
	public String getAreaString() {
		return city + ":" + areaCode;
	}
}
