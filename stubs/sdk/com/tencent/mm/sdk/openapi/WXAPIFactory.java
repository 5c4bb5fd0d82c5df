// Stand-in for the WeChat SDK's WXAPIFactory: the real factory returns an IWXAPI bound to the
// installed WeChat client. Here no WeChat client exists: isWXAppInstalled() is false,
// registerApp() succeeds, and sendReq() is false because there is no app to send the request to.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    /**
     * context, appId and checkSignature are ignored, unlike the real factory.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoClientWXAPI();
    }

    private static final class NoClientWXAPI implements IWXAPI {

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
