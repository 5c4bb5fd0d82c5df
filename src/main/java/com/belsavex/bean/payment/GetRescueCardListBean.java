/*
 * Paged query that adds rescue card filters to PaymentOrderBaseBean: identify number, insured
 * name, card number and name, activation time, and card type as a string.
 */
package com.belsavex.bean.payment;

/**
 * 获取救援卡列表数据
 */
public class GetRescueCardListBean extends PaymentOrderBaseBean {
    public String RescueIdentifyNumber;
    public String InsureInsurantName;
    public String CardNumber;
    public String RescueCardName;
    public String ActivateTime;
    public String RescueCardType;
}
