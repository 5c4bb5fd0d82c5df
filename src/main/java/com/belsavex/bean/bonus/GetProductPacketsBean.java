/*
 * Carries an order amount and order number on top of the fields inherited from DraderaCoreBean.
 */
package com.belsavex.bean.bonus;

import com.dradera.mobile.core.net.DraderaCoreBean;

public class GetProductPacketsBean extends DraderaCoreBean {
    public double orderAmount;
    public String OrderNum;
}
