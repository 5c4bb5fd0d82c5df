/*
 * Request body for deleting customers, with every id in the single string Ids.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * Ids 多个客户ID
 * 
 */
public class DelsCustomerBean extends DraderaCoreBean {

	public String Ids;
}
