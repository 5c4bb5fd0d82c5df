package com.belsavex.bean.recommend;

/**
 * 定位区域
 */
public class LocatedAreaBean {

	/**
	 * 省份名称
	 */
	public String province;

	/**
	 * 城市名称
	 */
	public String city;

	/**
	 * 城市编码
	 */
	public String areaCode;
}
