/*
 * Two counts of promo codes: those still usable and those already used.
 */
package com.belsavex.bean.freeInsurance;

public class PromoCodeCountBean {

	public int CanUseCodesCount;
	public int UsedCodesCount;

}
