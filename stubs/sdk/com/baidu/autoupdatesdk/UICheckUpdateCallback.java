// Stand-in for the Baidu auto-update SDK's UICheckUpdateCallback: told by
// BDAutoUpdateSDK.uiUpdateAction when its update check (and any dialog it showed) is over.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {

    void onCheckComplete();
}
