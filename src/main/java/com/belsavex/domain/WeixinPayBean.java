/*
 * Turns a JSON payment reply into a WeixinPayBean whose string fields are passed on to a WeChat
 * pay request. The appid is not stored on the instance: parsing writes it into the shared static
 * field.
 */
package com.belsavex.domain;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinPayBean {

    /**
     * Static, so all instances share one value. After each parse it holds that reply's appid,
     * which is an empty string when the key is missing.
     */
    public static String appid="YOUR_WX_APP_ID";
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String appSignature;
    public String PartnerKey;
    public String signmethod;

    /**
     * Null or empty text returns null, and malformed JSON throws JSONException. A missing key
     * becomes an empty string through optString, so a reply without "prepayId" still yields a bean
     * whose prepayId is "".
     */
    public static WeixinPayBean parser(String jsonText) throws JSONException{
    	if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        JSONObject jsonobj = new JSONObject(jsonText);
        WeixinPayBean param = new WeixinPayBean();
	     // The parsed appid replaces the shared static value
	     appid=jsonobj.optString("appid");
	     param.packageValue=jsonobj.optString("package");
	     param.noncestr=jsonobj.optString("noncestr");
	     param.prepayId=jsonobj.optString("prepayId");
	     param.partnerId=jsonobj.optString("partnerId");
	     param.timestamp=jsonobj.optString("timestamp");
	     param.appSignature=jsonobj.optString("appSignature");
	     param.signmethod=jsonobj.optString("signmethod");
	     param.PartnerKey=jsonobj.optString("PartnerKey");
	     return param;
    }
}
