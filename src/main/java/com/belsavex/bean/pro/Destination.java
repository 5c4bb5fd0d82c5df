/*
 * Serializable destination list row; IsSelected and isTitle both start false, so a new row is
 * unchecked and not a heading.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;

public class Destination implements Serializable {
	private static final long serialVersionUID = 1L;

	public String CName;// 地区名称

	public boolean IsSelected = false; // 用来判断此项在目的地列表界面是否被打勾

	public String EName;// 地区名称

	public String Initial;// 首字母

	public boolean isTitle = false; // 用来判断是当前item是城市名还是首字母
}
