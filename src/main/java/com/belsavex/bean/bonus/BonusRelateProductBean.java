/*
 * Promotion red packet with its amount, instructions, activity, validity times, id, state and an
 * availability flag, plus the insurance product rows it relates to.
 */
package com.belsavex.bean.bonus;

import com.belsavex.network.netBean.InsuranceListItemBean;

import java.util.List;

/**
 * 我的推广红包推荐活动
 */
public class BonusRelateProductBean {
    public int UsageType;
    public double amount;
    public String instruction;
    public String activityName;
    public String effectiveTime;
    public String expirationTime;
    public int id;
    public int state;
    public boolean available;//是否可以使用，true,可以使用
    public List<InsuranceListItemBean> rows;
}
