/*
 * Describes a product that can be bought with promo codes: its identifiers, default price, service
 * fee, category levels, discount rules and company display data. ProductProperty and
 * InsuranceContents arrive as JSON text. contentStringToList parses them into typed lists and then
 * drops the raw strings. Callers should read the two list fields after that call, not the string
 * fields.
 */
package com.belsavex.bean.freeInsurance;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.util.GsonUtil;
import com.belsavex.network.netBean.InsuranceListItemOfTypes;

import java.io.Serializable;
import java.util.List;

public class PromoCodeProduct implements Serializable {

	private static final long serialVersionUID = -7060210544600464481L;
	public int Id;
	public int ProductId; // 代码与出单保持一致
	public int PublishedId; // 代码与出单保持一致
	public int PlanId; // 代码与出单保持一致
	public double DefaultPrice; // 默认价格
	public String ProductName;
	public String InsuranceContents; // 保险内容
	public String ProductProperty; // 产品属性
	public double ServiceFee; // 投保服务费
	public int ParentCategoryId; // 一级险种编号
	public String ParentCategory; // 一级险种
	public int MainCategoryId; // 二级险种编号
	public String MainCategory; // 二级险种
	public boolean IsDiscount; // 是否享受折扣
	public int DiscountOrder; // 折扣优先级，(1,2,3)，数值大优先级高
	public int SellCount; // 真实销售额
	public boolean IsAp; // 是否AP状态
	public boolean IsShow; // 是否直接显示
	public String BuyQuota; // 限购份数(空字符串代表不限购, xx)
	public String PlanName; // 计划名称
	public String UpdateTime; // 更新时间
	public String CompanyShareSquareUrl; // 广告轮播页正方形图地址
	public String CompanyShareUrl; // 广告轮播图地址
	public String CompanyId; // 公司代码
	public String CompanyName; // 公司名称
	public String Introduction; // 广告语

	public List<InsuranceListItemOfTypes> ProductPropertyList;
	public List<InsuranceListItemOfTypes> InsuranceContentsList;

	public void contentStringToList() {
		// Each string is parsed with a Gson TypeToken so that the generic element type survives
		// erasure.
		ProductPropertyList = GsonUtil.fromJson2(ProductProperty, new TypeToken<List<InsuranceListItemOfTypes>>() {
		});
		InsuranceContentsList = GsonUtil.fromJson2(InsuranceContents, new TypeToken<List<InsuranceListItemOfTypes>>() {
		});
		// The raw JSON is cleared once it is parsed, so a second call hands null text to the
		// parser instead of the original content.
		ProductProperty = null;
		InsuranceContents = null;
	}
}
