/*
 * Serializable summary of one hot product with its plan, company, fee rates, tags, sales and
 * label; defaultPrice is stored in hundredths.
 */
package com.belsavex.bean.pro;

import java.io.Serializable;
import java.util.List;

public class HotProductBean implements Serializable {

    /**
     * Starts false, so a new bean shows no red dot until it is set.
     */
    public boolean hasRedPoint=false;

  //产品ID
    public int productId ;
    //公司ID
    public int companyId ;
  	//方案ID
    public int planId ;
    //产品名称
    public String productName ;
    //方案名称
    public String planName;
    //公司名称
    public String companyName ;
    //公司图标
    public String companyLogo ;
  	 //摘要
    public String summary ;
  //费用说明，映射备注字段
    public String serviceFeeDetail;
    //简介
    public String introduction ;
  //服务费
    public double serviceFee ;
    //推广费率
    public double promoteFeeRate ;
    //基础费率
    public double basicFeeRate ;
    //是否推荐
    public boolean recommended ;
    //旧数据
    public boolean old ;
    //会员产品
    public boolean vipProduct ;
    //续保费率
    public double renewalFeeRate ;
    //公司分享链接
    public String companyShareUrl;
  //标签
    public List< String> tags ;
    //购买限额
    public int buyQuota ;
  //销售数量
    public int sellCount ;
  
    /**
     * 标签类型
     */
    public int lableType;
    
    /**
     * 标签名称
     */
    public String LableName;
    
    public int type;
    
    /**
     * Raw value in hundredths; read it through getDefaultPrice for the whole-unit amount.
     */
    public double defaultPrice ;

	/**
	 * Divides by 100, so a stored 12345 returns 123.45; the float literal is widened because
	 * defaultPrice is a double.
	 */
	public double getDefaultPrice() {
		return defaultPrice / 100f;
	}
	
}
