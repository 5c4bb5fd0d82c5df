/*
 * Holds a balance value, kept as a string in money.
 */
package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 刷新余额接口bean
 */

public class RefreshMoneyBean extends DraderaCoreBean {


    public String money;// 余额
}
