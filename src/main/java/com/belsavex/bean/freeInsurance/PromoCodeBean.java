/*
 * Promo code entry from a response: its state, expiry time, code number, product name and share
 * link.
 */
package com.belsavex.bean.freeInsurance;

import com.dradera.mobile.core.response.BaseResponse;

public class PromoCodeBean extends BaseResponse {

	public int State;// 状态（0为可使用，1为已使用,2为到期后终止）
	public String ExpireTime;// 到期时间
	public Long Num;// 优惠码
	public String ProductName; // 产品名称
	public String ShareUrl;
}
