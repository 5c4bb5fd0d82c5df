package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.response.BaseResponse;

/**
 * Ids 多个客户ID
 * 
 */
public class DelsCustomerBean extends BaseResponse {

	/**
	 * Several customer ids packed into one string.
	 */
	public String Ids;
}
