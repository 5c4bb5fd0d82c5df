/*
 * One titled section of order detail, holding its list of item and explanation pairs.
 */
package com.belsavex.bean.insure;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情内容
 */
public class QueryOrderNumDetailContent implements Serializable {

    private static final long serialVersionUID = 1L;
    public String MainHeading; // 标题
    public List<ContentDetail> ContentDetail;

}
