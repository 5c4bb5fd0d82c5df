/*
 * Serializable product detail with share links, flags, fee, discount and sales count. Several
 * parts, including CalculateInfo, ProductBasicInfo and StatisticData, are held as raw strings.
 * Only the plan detail is a typed object.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;

public class ProDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	//分享Url
	public String ShareUrl;
	
	public String CompanyShareUrl;
	
	//是否已收藏
	public boolean IsCollect;
	
	public String Notice;
	
	//服务费
	public double ServiceFee;
	
	//试算数据
	public String CalculateInfo;
	
	//默认种类
	public ProductProtectPlanDetail ProductProtectPlanDetail;
	
	public String ProductBasicInfo;
	
	public String StatisticData;
	
	public boolean IsBuy;
	
	//优惠信息
	public double DiscountRate;
	//是否有优惠卷
	public boolean IsPromoCode;	
	//销量
    public int SellCount;
    
    public String OnlineServiceUrlParam;
}
