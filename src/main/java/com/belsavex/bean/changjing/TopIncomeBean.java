/*
 * Income ranking entry: partner id and name, income, and this month's and last month's rank.
 */
package com.belsavex.bean.changjing;

/**
 * 领奖排行榜
 */
public class TopIncomeBean {

    public int PartnerID;
    public String PartnerName;
    public double Incomes;
    public int monthRanking;
    public int lastMonthRanking;
}
