// Stand-in for the Baidu auto-update SDK's BDAutoUpdateSDK entry class: the real uiUpdateAction
// asks Baidu's server for a newer build and shows its own update dialog. No registry serves that
// SDK, so this one finds no update: it asks nothing and calls onCheckComplete() at once.
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

    private BDAutoUpdateSDK() {
    }

    /** Reports, on the calling thread, that the check is over with no update. */
    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        if (callback != null) {
            callback.onCheckComplete();
        }
    }
}
