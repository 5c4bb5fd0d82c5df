package com.belsavex.bean.pro;

/**
 * Filter option for insurers, with how many products each offers.
 */
public class CompanyFilter {
	public int id;//公司id
	public String companyName; //公司名称
	public int productCount; //产品数量
}
