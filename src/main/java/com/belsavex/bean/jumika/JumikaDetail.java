/*
 * Card detail for display: id, name, face and market price, and coverage and property lists. It
 * also holds age, job and coverage limits, the sold count and purchase cap, service text, product
 * and plan ids, and the purchase price.
 */
package com.belsavex.bean.jumika;

import java.util.List;

/**
 * 解析查看圉秘卡的详情
 *
 */
public class JumikaDetail {
	public int RescueCardId;
	public String RescueCardName;
	public double RescueCardPrice;// 卡面价格
	public double CardNominalFee;// 市场价格
	public List<InsuranceContent> InsuranceContentList;
	public List<ProductProperty> ProductPropertyList;
	public String AgeLimit;
	public String JobType;
	public String EnsureLimit;
	public int SellCount;// 已售数量
	public int BuyCount;// 卡上限
	/**
	 * A single service entry, kept alongside the Service list.
	 */
	public ServiceContent ServiceContent;
	public List<ServiceContent> Service;
	public int ProductId;
	public int PlanId;
	public double PurchasePrice;

}
