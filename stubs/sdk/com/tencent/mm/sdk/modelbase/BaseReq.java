// Stand-in for the WeChat SDK's BaseReq: the common type of the requests handed to
// IWXAPI.sendReq (PayReq, SendMessageToWX.Req here). Its one member is the transaction tag that
// ShareHelper sets on a share request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** A tag the caller chooses to tell its requests apart. */
    public String transaction;
}
