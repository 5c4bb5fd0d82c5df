/*
 * Result of buying a card: validity deadline, usage range, payment number, and raw gateway data
 * whose JSON shape depends on the payment gateway.
 */
package com.belsavex.bean.imiCard;

/**
 * 家人买集米卡支付后返回的结果
 */
public class ImiPayResultBean {

    public String Deadline; // 有效截止时间
    public String CardRange; // 使用范围
    public String PayNum; // 支付编号
    public String GatewayData;
    /*
     * WxPay:{"appid":"AndroidConstant.WX_APP_ID","partnerid":"",
     * "prepayid":"","package":"Sign=WXPay","noncestr":"",
     * "timestamp":"","signs":"","result":true},
     * AliPay:{"TradeNo":"","TotalFee":1}
     */

}
