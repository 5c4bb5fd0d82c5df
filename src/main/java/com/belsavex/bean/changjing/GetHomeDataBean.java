/*
 * Home data: own promotion income, the top earner, and the featured-product and group-insurance
 * URLs.
 */
package com.belsavex.bean.changjing;

/**
 * 首页领奖（领奖收益和领奖榜第一者的信息）、品牌馆、团险购
 */
public class GetHomeDataBean {

    public TopIncomeBean MyPromotionIncome;
    public TopIncomeBean IncomeTopOne;
    public String FeaturedProductUrl;
    public String GroupInsuranceUrl;

}
