/*
 * Bean carrying a customer count and a count of today's reminders.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 获取客户统计
 */
public class GetCustomerStatBean extends DraderaCoreBean {
    public int CustomerCount;
    public int TodayReminderCount;

}
