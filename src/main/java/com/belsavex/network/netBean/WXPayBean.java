/*
 * Reads payment request parameters from a gateway response. parser parses the "GatewayData" string
 * as a nested JSON object and copies its package, nonce, prepay id, partner id, timestamp,
 * signature, sign method and partner key into a new bean.
 */
package com.belsavex.network.netBean;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayBean {

    public String appSignature;

    public String prepayId;

    /**
     * Holds the "package" key under another name because package is a Java keyword.
     */
    public String packageValue;

    public String signmethod;

    public String noncestr;

    public String timestamp;
    public String partnerId;
    public String PartnerKey;

    public static String appid = "YOUR_WX_APP_ID";
    public static WXPayBean parser(JSONObject json) throws JSONException{
        WXPayBean mAliPayBean = (json == null) ? null : new WXPayBean();
        if (mAliPayBean == null) {
            return mAliPayBean;
        }
        String data = json.optString("GatewayData");
        // new JSONObject throws JSONException when the GatewayData text is not a JSON object, and
        // parser passes it to its caller.
        JSONObject jsonD = new JSONObject(data);
        mAliPayBean = new WXPayBean();
        // appid is static, so each parse overwrites the one value shared by all instances, while
        // the other fields belong to each bean.
        appid = jsonD.optString("appid");
        mAliPayBean.packageValue = jsonD.optString("package");
        mAliPayBean.noncestr = jsonD.optString("noncestr");
        mAliPayBean.prepayId = jsonD.optString("prepayId");
        mAliPayBean.partnerId = jsonD.optString("partnerId");
        mAliPayBean.timestamp = jsonD.optString("timestamp");
        mAliPayBean.appSignature = jsonD.optString("appSignature");
        mAliPayBean.signmethod = jsonD.optString("signmethod");
        mAliPayBean.PartnerKey = jsonD.optString("PartnerKey");

        return mAliPayBean;
    }
}
