/*
 * Serializable record of how many promo codes were generated for one product and plan.
 */
package com.belsavex.bean.freeInsurance;

import java.io.Serializable;

public class PromoCodeGenerateResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String ProductName; // 产品名
	public String PlanName; // 方案名
	public int CodeCount; // 优惠码个数
}
