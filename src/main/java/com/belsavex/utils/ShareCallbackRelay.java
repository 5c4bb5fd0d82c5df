/*
 * Passes QQ share completion, error and cancel events straight to the ShareHelper's qqListener,
 * skipping each one when no listener is set. The check happens at callback time, so a later change
 * to qqListener is honored.
 */
package com.belsavex.utils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

//发送到QQ好友、QQ空间的回调接口
class ShareCallbackRelay implements IUiListener {
    final ShareHelper shareHelper;
    ShareCallbackRelay(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onComplete(Object arg0) {
        if (shareHelper.qqListener != null) {
            shareHelper.qqListener.onComplete(arg0);
        }

    }

    @Override
    public void onError(UiError arg0) {
        if (shareHelper.qqListener != null) {
            shareHelper.qqListener.onError(arg0);
        }
    }

    @Override
    public void onCancel() {
        if (shareHelper.qqListener != null) {
            shareHelper.qqListener.onCancel();
        }
    }
}
