/*
 * Paged order-list query; the status filters are boxed, so they stay null unless set.
 */
package com.belsavex.api.v2NetBean;

/**
 * Description: 我的订单
 */
public class CarInsOrderList extends BaseBean {
    public int page;
    public int rows;
    public Integer EnquiryStatus; // 询价状态
    public Integer PayStatus; // 支付状态
}
