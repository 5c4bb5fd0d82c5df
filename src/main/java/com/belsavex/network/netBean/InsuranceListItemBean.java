/*
 * Describes one insurance product in a list, with ids, names, price, fees, tags and item/value
 * lists. Price is kept in fen and returned in yuan; the feature list is parsed from JSON text on
 * first request and then cached.
 */
package com.belsavex.network.netBean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dradera.mobile.core.util.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class InsuranceListItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String companyShareUrl;
	/**
	 * PlanId/ProductId and planId/productId are separate fields differing only in case; nothing
	 * here copies one into the other.
	 */
	public int PlanId = 0;// 方案ID
	public int ProductId = 0;// 产品ID
	public int planId;
	public String planName;
	public int productId;
	public String productName;
	public int companyId;
	public String companyName;
	private int defaultPrice;//投保最低价格，单位分
	public boolean recommended;//是否精品推荐
	public double serviceFee;
	public String serviceFeeDetail;
	public int productTagType;
	public int sellCount;
	public List<InsuranceListItemOfTypes> productPropertyList;
	private String productFeatures;//亮点，服务，保障（JSON数组）
	private List<String> productFeatureList;
	public String productProperties;
	public String vipRate;
	public String referType;
	public String referId;
	public String insuranceContents;
	public List<InsuranceListItemOfTypes> insuranceContentsList;
	
	public boolean isVipProduct = false;
	
	/**
	 * 返回投保最低价格（元）
	 */
	public double getDefaultPrice() {
		// Integer fen divided by 100.0 gives yuan as a double, e.g. 12345 becomes 123.45.
		return defaultPrice / 100.0;
	}

	public List<String> getProductFeatureList() {
		// Parses only when the text is non-empty and nothing is cached yet; otherwise the cached
		// field, null by default, is returned as it is.
		if (!TextUtils.isEmpty(productFeatures) && productFeatureList == null) {
			productFeatureList = GsonUtil.fromJson2(productFeatures, new TypeToken<List<String>>() {

			});
		}
		return productFeatureList;
	}
	public List<InsuranceListItemOfTypes> getProductPropertyList() {
		return productPropertyList;
	}
}
