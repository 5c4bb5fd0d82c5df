// Stand-in for the WeChat SDK's BaseReq: the common type of the requests handed to
// IWXAPI.sendReq (PayReq here). It carries no members because the app reads none.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
