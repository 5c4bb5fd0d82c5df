package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.response.BaseResponse;

/**
 * 
 * 属性： ContactTypeId Content Id CustomerId BeginTime
 * 
 */
public class AddContactAlert extends BaseResponse {

	/**
	 * Request body for a contact alert; BeginTime is sent as a string.
	 */
	public int Id;
	public int CustomerId;
	public String BeginTime;
	public int ContactTypeId;
	public String Content;
}
