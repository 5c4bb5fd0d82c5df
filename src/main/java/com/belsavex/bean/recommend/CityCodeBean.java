/*
 * Serializable record for one region entry, holding its display name, code and index letter.
 */
package com.belsavex.bean.recommend;

import java.io.Serializable;

public class CityCodeBean implements Serializable {

	/**
	 * 地区名称
	 */
	public String  Name;
	/**
	 * 地区编码
	 */
	public String  Code;
	 /**
	  * 拼音字母
	  */
	 public String  letter;

}
