/*
 * Response counts of expiring policies, due contact reminders and customer birthdays.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.response.BaseResponse;

/**
 * 客户生日数量，联系提醒数量，保单到期数量
 *
 */
public class GetCustomerData extends BaseResponse {

	public int InsureOutDateCount;
	public int ContactRemindedCount;
	public int BirthdayCount;
}
