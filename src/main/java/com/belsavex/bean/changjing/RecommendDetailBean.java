/*
 * Referral-reward detail: company, product and plan names and ids, company logo, sales count, and
 * the referral id and type.
 */
package com.belsavex.bean.changjing;

/**
 * 推荐有礼详情
 */
public class RecommendDetailBean {

    public String companyName;
    public String companyLogo;
    public String productName;
    public String planName;
    public int companyId;
    public int productId;
    public int sellCount;
    public int planId;
    public String ReferId;
    public String ReferType;
}
