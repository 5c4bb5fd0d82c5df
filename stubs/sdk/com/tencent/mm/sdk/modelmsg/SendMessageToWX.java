// Stand-in for the WeChat SDK's SendMessageToWX: its Req is the share request that ShareHelper
// hands to IWXAPI.sendReq, with the message and the scene (a chat, or the friends' timeline).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        /** Share into a chat chosen in WeChat. */
        public static final int WXSceneSession = 0;
        /** Share to the friends' timeline (Moments). */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
