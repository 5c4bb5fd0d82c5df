// Stand-in for the WeChat SDK's IWXAPI: the app's handle to the WeChat client. Only the methods
// the app calls are here; WXAPIFactory hands out an instance that sees no WeChat client.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
