package com.belsavex.bean.pro;

/**
 * 产品信息
 */
public class CombineProInfo {
	/**
	 * One cart line; buyPrice is per plan, and totalNum counts copies bought.
	 */
	public String productName;//产品名称
	public String productId;//产品ID
	public String planId;	//方案ID
	public String planName;//方案名称
	public float buyPrice;//购买方案价格
	public int totalNum;//购买方案总份数
	public Long insureNum;	//方案投保量
}
