package com.belsavex.bean.insure;

import com.belsavex.bean.pro.PriceArgsItemModel;

import java.util.List;

/**
 * Pricing arguments; the four id lists are parallel selections sent to the price service.
 */
public class NewPriceArgs {

	public int planId;
	public List<String> protectItemId;// 保护项目项的列表（勾选的项目id）
	public List<String> protectItemOptId;// 保护项目选项列表
	public List<String> priceItemId;// 价格因素id列表
	public List<String> priceItemValueId;// 价格因素值id

	public List<PriceArgsItemModel> settings; // 参数列表
	public double originalCost; // 原价报价
	public double price; // 保险费
	public double memberPreferential; // 会员优惠差额
	public double settlementPreferential; // 结算优惠差
	public double protectPrice; // 保单费
	public int buyQuota; // 限购份数
	public String planName; // 套餐名称
	public String priceKey; // 行李险单件投保额字段名称
	public int buyCount; // 行李险份数
	public boolean isBirthdayCalculateAge; // 气象保险，true：以生日计算年龄，false：以周岁计算年龄
}
