/*
 * Relays image-loader events into a WeChat share through ShareHelper. Loading start shows
 * progress. Failure and success both hide it and call sendCompressedMessage with the message and
 * toWhere given at construction. A failed or null image is passed as null, so the message is still
 * sent, just without the loaded bitmap.
 */
package com.belsavex.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.dradera.mobile.core.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

/**
 * 微信发送图片listener
 */
class WeChatShareImageListener implements ImageLoadingListener {
    final ShareHelper shareHelper;
    /**
     * The message given at construction; it goes to every sendCompressedMessage call along with
     * the loaded bitmap or null.
     */
    final WXMediaMessage mWxMediaMsg;
    final boolean toWhere;

    WeChatShareImageListener(ShareHelper shareHelper, WXMediaMessage mWxMediaMsg, boolean toWhere) {
        this.shareHelper = shareHelper;
        this.mWxMediaMsg = mWxMediaMsg;
        this.toWhere = toWhere;
    }

    @Override

    public void onLoadingStarted(String s, View view) {
        shareHelper.showProgress("分享中……");
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        AppLogger.logDebug("图片获取出错-->onResponse-->" + failReason.toString());
        shareHelper.dismissProgress();
        // Sends anyway with a null bitmap instead of dropping the share.
        shareHelper.sendCompressedMessage(mWxMediaMsg, toWhere, null);

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        shareHelper.dismissProgress();
        LogUtil.log(this,"load image success");
        // 发送压缩之后的图片到微信
        if (bitmap != null) {
            shareHelper.sendCompressedMessage(mWxMediaMsg, toWhere, bitmap);
        } else {
            AppLogger.logDebug("图片获取出错" + "-->onResponse-->");
            shareHelper.sendCompressedMessage(mWxMediaMsg, toWhere, null);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
