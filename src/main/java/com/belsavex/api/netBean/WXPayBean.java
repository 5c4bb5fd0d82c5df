/*
 * Unpacks payment parameters from a reply whose "GatewayData" key holds a nested JSON document
 * stored as a string. parser parses that string a second time and copies each key into a new bean.
 * appid goes into a static field shared by all instances.
 */
package com.belsavex.api.netBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class WXPayBean {

    /**
     * 公众账号ID
     */
    public static String appid = "YOUR_WX_APP_ID";

    /**
     * package
     */
    public String packageValue;

    /**
     * 随机字符创
     */
    public String noncestr;

    /**
     * 微信预支付ID
     */
    public String prepayId;

    /**
     * 商户号
     */
    public String partnerId;

    /**
     * 时间戳
     */
    public String timestamp;

    /**
     * 签名
     */
    public String appSignature;


    /**
     * 签名方式
     */
    public String signmethod;

    /** 签名秘钥 **/
    public String PartnerKey;


    public static WXPayBean parser(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null)
            return null;

        String gatewayData = jsonObject.optString("GatewayData");

        // A missing GatewayData gives "" from optString, and parsing "" or non-JSON text throws
        // JSONException to the caller.
        JSONObject obj = new JSONObject(gatewayData);

        WXPayBean wxPayBean = new WXPayBean();

        // appid is static, so each parse replaces the class-wide value and every instance sees the
        // latest one.
        WXPayBean.appid = obj.optString("appid");
        wxPayBean.packageValue = obj.optString("package");
        wxPayBean.noncestr = obj.optString("noncestr");
        wxPayBean.prepayId = obj.optString("prepayId");
        wxPayBean.partnerId = obj.optString("partnerId");
        wxPayBean.timestamp = obj.optString("timestamp");
        wxPayBean.appSignature = obj.optString("appSignature");
        wxPayBean.signmethod = obj.optString("signmethod");
        wxPayBean.PartnerKey = obj.optString("PartnerKey");


        return wxPayBean;

    }

}
