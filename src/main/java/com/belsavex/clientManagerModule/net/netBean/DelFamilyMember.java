/*
 * Request body naming one family member to delete by id.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 某条家庭成员数据
 */
public class DelFamilyMember extends DraderaCoreBean {

	public int FamilyMemberId;
	
}
