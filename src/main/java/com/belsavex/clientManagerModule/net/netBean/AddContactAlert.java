/*
 * Request body for adding a contact alert: alert and customer ids, start time, contact type id and
 * content.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 
 * 属性： ContactTypeId Content Id CustomerId BeginTime
 * 
 */
public class AddContactAlert extends DraderaCoreBean {

	public int Id;
	public int CustomerId;
	public String BeginTime;
	public int ContactTypeId;
	public String Content;
}
