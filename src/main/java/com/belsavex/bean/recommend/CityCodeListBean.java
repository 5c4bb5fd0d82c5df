/*
 * Serializable container that holds a full city list and a separate hot-city list of region
 * entries.
 */
package com.belsavex.bean.recommend;

import java.io.Serializable;
import java.util.ArrayList;

public class CityCodeListBean  implements Serializable {


	/**
	 * 城市列表
	 */
	public ArrayList<CityCodeBean> CityList;

	/**
	 * 热门城市列表
	 */
	public ArrayList<CityCodeBean>HotCityList;

	/**
	 * Both lists start empty, so a newly built instance never holds null lists.
	 */
	public  CityCodeListBean(){
		CityList = new ArrayList<CityCodeBean>();
		HotCityList = new ArrayList<CityCodeBean>();
	}
}
