/*
 * Promotion red-packet recommendation activity with an integer amount and a description.
 */
package com.belsavex.bean.bonus;

/**
 * 我的推广红包推荐活动
 */
public class BonusRecommendDesBean {
    public int Amount;
    public String Des;
}
