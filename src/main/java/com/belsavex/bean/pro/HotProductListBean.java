/*
 * Serializable list of hot products along with the from/to, area and company fields that go with
 * it.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;
import java.util.List;

public class HotProductListBean implements Serializable{

	public String from;
	public String to;
	public String areaName;
	public String companyName;
	public String areaCode;
	public String companyId;
	public List<HotProductBean> products;
}
