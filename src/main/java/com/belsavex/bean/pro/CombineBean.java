package com.belsavex.bean.pro;

import java.util.List;

/**
 * 购物车后台返回的总额等信息的数据结构类
 */
public class CombineBean{
	/**
	 * 购物车总金额
	 */
	public double totalPrice;
	
	/**
	 * 购物车支持的支付方式
	 */
	public List<String> gatewayIds;
	
	/**
	 * 购物车中商品列表
	 */
	public List<CombineProInfo> productInfos;
	
	/**
	 * 账户目前余额
	 */
	public double balance;
	
	/**
	 * 提交订单时校验信息
	 */
	public String validMessage;
	
	/**
	 * 提交订单时校验结果
	 */
	public boolean validStatus;
}
