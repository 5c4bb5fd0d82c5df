/*
 * Serializable gift summary: a flag for whether promo codes were granted, and one generated-count
 * entry for each product and plan.
 */
package com.belsavex.bean.freeInsurance;

import java.io.Serializable;
import java.util.List;

/**
 * 投保后，产品是否是可赠送产品，不可赠送的情况下界面不显示赠送，赠送了几个产品，每个产品赠送了多少份
 */
public class PromoCodeGiftBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean IsGeneratedPromoCode; // 产品是否赠送优惠码
	public List<PromoCodeGenerateResult> PromoCodeGenerateResults; // 赠送结果，若不赠送，该结果为空
}
