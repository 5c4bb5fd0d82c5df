/*
 * Ranking entry for one partner, with this and last month's rank and an income total.
 */
package com.belsavex.bean.changjing;

public class IncomeTopBean {
    public int PartnerID;
    public String PartnerName;
    public int monthRanking;
    public int lastMonthRanking;
    public double Incomes;
}
