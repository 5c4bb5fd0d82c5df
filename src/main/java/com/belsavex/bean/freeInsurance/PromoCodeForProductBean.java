/*
 * A flag for whether a product grants promo codes, paired with its list of codes.
 */
package com.belsavex.bean.freeInsurance;

import java.util.List;

/**
 * 产品码可使用优惠码列表bean
 */
public class PromoCodeForProductBean {

	public boolean IsPromoCodeProduct; // (该产品是否是投保后可赠码的产品)
	public List<PromoCodeBean> Codes;

}
