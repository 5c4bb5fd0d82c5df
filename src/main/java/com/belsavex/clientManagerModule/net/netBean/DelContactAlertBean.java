/*
 * Request bean naming the reminder id and customer id of a contact reminder to delete.
 */
package com.belsavex.clientManagerModule.net.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 删除联系提醒
 */
public class DelContactAlertBean extends DraderaCoreBean {
    public int id;//编号
    public int CustomerId;//成员编号
}
