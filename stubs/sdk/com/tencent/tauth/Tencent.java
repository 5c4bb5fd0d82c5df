// Stand-in for the QQ open SDK's Tencent: the real class hands a share (a Bundle of title, link,
// image ...) to the installed QQ app, which reports back through an IUiListener. No registry serves
// that SDK and no QQ app is here, so shareToQQ() fails at once: it calls the listener's onError
// with a UiError saying QQ is not installed. Every caller handles onError (a "share failed" toast,
// or nothing).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    /** Error code of the UiError that shareToQQ reports. */
    private static final int QQ_NOT_INSTALLED = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Reports at once, on the calling thread, that QQ is not installed. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // activity and params are ignored; the real call hands params to QQ and starts it from
        // activity.
        if (listener != null) {
            listener.onError(new UiError(QQ_NOT_INSTALLED, "QQ is not installed",
                    "no QQ app to share to (app id " + appId + ")"));
        }
    }
}
