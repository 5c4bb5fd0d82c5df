/*
 * Payment request for a shared red-packet amount. It carries the gateway choice, the client IP,
 * Alipay gateway data and a WeixinPayBean for WeChat Pay, and it is built with a Context passed to
 * JumiBaseBean.
 */
package com.belsavex.api.netBean;

import android.content.Context;

import com.belsavex.domain.WeixinPayBean;

public class InfltaionAccountBean extends JumiBaseBean {
    public InfltaionAccountBean(Context context) {
        super(context);
    }
    /** 分享红包金额 */
    public String price;
    /** 支付宝支付数据*/
    public String aliPayGatewayData;
    /**
     * iPad,微信支付,0,1
     */
    public String PayGatewayId;
    /**IP地址*/
    public String Ip;
    /**微信支付数据**/
    public WeixinPayBean weixinPay;
}
