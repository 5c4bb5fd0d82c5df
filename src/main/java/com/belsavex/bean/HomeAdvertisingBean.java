/*
 * Home advertising window holding the current month's income and the banner ads it shows.
 */
package com.belsavex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页广告窗
 */
public class HomeAdvertisingBean implements Serializable {

    public double CurrentMonthIncome;
    public List<ADBannarBean> adList;
}
