package com.belsavex.bean.user;

/**
 * State uses codes 1 to 4; PayFee and DeductTax are separate from ApplyFee.
 */
public class SettlementHistoryBean {

    /**
     * 1.待审核	2.已通过	3.被拒绝	4.已支付
     */
    public int State ;

    /**
     * 申请费用
     */
    public double ApplyFee ;

    /**
     * 支付费用
     */
    public double PayFee ;

    /**
     * 抵扣税
     */
    public double DeductTax ;

    /**
     * 创建时间
     */
    public String CreateTime ;

    /**
     * 对象名字
     */
    public String CompanyName ;

    /**
     * 服务范围说明
     */
    public String Range ;

    /**
     * 服务对象说明
     */
    public String ServiceObject ;

}
