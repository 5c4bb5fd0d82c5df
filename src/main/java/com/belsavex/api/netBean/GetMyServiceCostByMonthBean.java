package com.belsavex.api.netBean;

import com.dradera.mobile.core.net.DraderaCoreBean;

/**
 * 我的暂估服务费
 */
public class GetMyServiceCostByMonthBean extends DraderaCoreBean {
    /**金额*/
    public double money;
    /**月份*/
    public String time;
}
