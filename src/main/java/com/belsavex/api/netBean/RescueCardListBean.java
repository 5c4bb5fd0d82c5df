/*
 * Request body for the rescue card list: a filter string plus the paging fields inherited from
 * PageBean.
 */
package com.belsavex.api.netBean;

/**
 * 救援卡列表的请求：筛选条件和分页
 */
public class RescueCardListBean extends PageBean {

    public String Filter;
}
