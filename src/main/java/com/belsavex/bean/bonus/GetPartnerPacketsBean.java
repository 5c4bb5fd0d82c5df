/*
 * Serializable, paged partner red-packet entry with id, amount, description, activity, validity
 * window, usage type, state and availability. It also has a red-dot display flag that defaults to
 * false.
 */
package com.belsavex.bean.bonus;

import com.belsavex.network.netBean.PageBean;

import java.io.Serializable;

/**
 * 合伙人我的红包列表
 */
public class GetPartnerPacketsBean extends PageBean implements Serializable{
    private static final long serialVersionUID = -381288005316116620L;
    public int UsageType;
    public int id;//红包id
    public int state;//是否已使用标志
    public double amount;//红包金额
    public String instruction;//红包描述内容
    public String activityName;
    public String effectiveTime;//有效时间
    public String expirationTime;//过期时间
    public boolean available;
    public boolean hasRedPoint = false;//是否显示红点，true:显示
}
