/*
 * Drives an image-only QQ share from image-loader callbacks. Loading start shows ShareHelper's
 * progress and failure hides it. On success the bitmap goes to saveQQImage, a share request is
 * sent to QQ, and then the progress is hidden. QQ's result comes back through a
 * QqShareCallbackRelay.
 */
package com.belsavex.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.belsavex.base.JumiApplication;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.tauth.Tencent;

/**
 * qq好友或qq空间发送图片消息的listener
 */
class QqShareImageListener implements ImageLoadingListener {
    final ShareHelper shareHelper;

    QqShareImageListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        shareHelper.showProgress("分享中……");
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

        AppLogger.logDebug("图片获取出错-->onResponse-->" + failReason.toString());
        shareHelper.dismissProgress();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // This runs before the request is built, so saveQQImage handles the bitmap before QQ is
        // handed the local path below.
        shareHelper.saveQQImage(bitmap);
        final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", JumiApplication.CONTEXT);
        final Bundle params = new Bundle();
        // 纯图片分享
        params.putInt("req_type", 5);
        // The share names a fixed file under external storage instead of passing the bitmap
        // itself.
        String imageLocalUrl = Environment.getExternalStorageDirectory().getPath() + "/JumiDownload/QQShare.jpg";
        params.putString("imageLocalUrl", imageLocalUrl);
        if (mTencent != null) {
            mTencent.shareToQQ(shareHelper.activity, params, new QqShareCallbackRelay(this));
        }
        // The progress is hidden right after shareToQQ returns, not when QQ reports its result.
        shareHelper.dismissProgress();
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
