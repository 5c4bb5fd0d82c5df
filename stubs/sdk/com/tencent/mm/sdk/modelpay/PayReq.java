// Stand-in for the WeChat SDK's PayReq: the payment request that ThirdPayHelper fills in and
// hands to IWXAPI.sendReq. Only the fields the app sets are here.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
