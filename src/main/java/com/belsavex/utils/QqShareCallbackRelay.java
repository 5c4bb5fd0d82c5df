/*
 * Forwards QQ share results to the ShareHelper reached through the QqShareImageListener that
 * created this relay.
 */
package com.belsavex.utils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

//发送到QQ好友、QQ空间的回调接口
class QqShareCallbackRelay implements IUiListener {
    final QqShareImageListener imageListener;

    QqShareCallbackRelay(QqShareImageListener imageListener) {
        this.imageListener = imageListener;
    }

    @Override
    public void onComplete(Object arg0) {
        // qqListener is read when each callback fires, so a listener cleared after the share
        // started is simply skipped. The same check guards onError and onCancel.
        if (imageListener.shareHelper.qqListener != null) {
            imageListener.shareHelper.qqListener.onComplete(arg0);
        }

    }

    @Override
    public void onError(UiError arg0) {
        if (imageListener.shareHelper.qqListener != null) {
            imageListener.shareHelper.qqListener.onError(arg0);
        }
    }

    @Override
    public void onCancel() {
        if (imageListener.shareHelper.qqListener != null) {
            imageListener.shareHelper.qqListener.onCancel();
        }
    }
}
