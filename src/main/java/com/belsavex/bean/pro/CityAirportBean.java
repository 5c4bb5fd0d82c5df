/*
 * Serializable list row for a city, or for a letter heading when isTitle is set, with its
 * airports.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;
import java.util.List;

public class CityAirportBean implements Serializable{
	public String firstLetter; //供排序，和展示
	public String city; // 城市名称
	public boolean isHot; //是否热门
	public boolean isTitle = false; // 用来判断是当前item是城市名还是首字母
	public List<AirportBean> airports;//城市下的所有机场列表
}
