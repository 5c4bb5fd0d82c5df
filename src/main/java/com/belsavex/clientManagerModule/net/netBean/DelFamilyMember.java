package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.response.BaseResponse;

/**
 * 某条家庭成员数据
 */
public class DelFamilyMember extends BaseResponse {

	/**
	 * Id of the family member to delete.
	 */
	public int FamilyMemberId;
	
}
