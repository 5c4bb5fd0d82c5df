/*
 * Request parameters for a card prepayment: the card, the quantity, an optional red packet and the
 * payment gateway.
 */
package com.belsavex.bean.imiCard;

import android.content.Context;

import com.belsavex.network.netBean.JumiBaseBean;

/**
 * 家人买集米卡完成预付款传递的参数
 */
public class ImiPrePayBean extends JumiBaseBean {
    public String CardId; // 集米卡ID
    public int Quantity; // 购买数量
    public String RedPacketId;// 红包ID，若为0则不用红包
    public String GatewayId;// 支付网关编号

    /**
     * The Context is only forwarded to the JumiBaseBean constructor.
     */
    public ImiPrePayBean(Context context) {
        super(context);
    }
}
