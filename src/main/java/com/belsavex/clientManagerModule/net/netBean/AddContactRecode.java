/*
 * Request body for a follow-up contact record: record and customer ids, follow-up time, content
 * and contact type id.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * Id，CustomerId，FollowUpTime，FollowUpContent，ContactTypeId
 */
public class AddContactRecode extends DraderaCoreBean {

	public int Id;
	public int CustomerId;
	public String FollowUpTime;
	public String FollowUpContent;
	public int ContactTypeId;

}
