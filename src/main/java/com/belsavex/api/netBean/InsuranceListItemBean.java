/*
 * One row of an insurance product list: company, sales count, service fee, plan and product ids
 * and names. The coverage and property data each come as plain text and as a list of
 * InsuranceListItemOfTypes name/value pairs. It is Serializable with a fixed version id.
 */
package com.belsavex.api.netBean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取保险类别项实体类
 *
 */
public class InsuranceListItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 公司ID */
	public int CompanyId;
	/** 公司名称 */
	public String CompanyName;
	/** 公司分享地址 */
	public String CompanyShareUrl;
	/** 销量 */
	public int SellCount;
	/** 服务费 */
	public double ServiceFee;
	/** 保障内容 */
	public String InsuranceContents;
	/** 保障内容类目集合 */
	public List<InsuranceListItemOfTypes> InsuranceContentsList;

	/** 计划id */
	public int PlanId;
	/** 计划名称 */
	public String PlanName;
	/** 默认显示价格 */
	public String DefaultPrice;
	/** 保险属性 */
	public String ProductProperty;
	/** 保险属性集合 */
	public List<InsuranceListItemOfTypes> ProductPropertyList;

	/** 保险产品id */
	public int ProductId;
	/** 保险产品名字 */
	public String ProductName;
	
}
