/*
 * Finishes a WeChat image share after the image loader has fetched a picture from a location
 * string. When loading starts it shows the helper's progress dialog; on completion or failure it
 * dismisses the dialog and sends an image message through the helper with the timeline flag given
 * at construction. A loaded bitmap goes through sendScaledMessage, so its thumbnail keeps the
 * picture's proportions. A failure or a null bitmap sends an empty WXImageObject without a
 * thumbnail through sendCompressedMessage.
 */
package com.belsavex.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.dradera.mobile.core.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

class ShareImageListener implements ImageLoadingListener {

    /**
     * The helper gives progress control, the WeChat API and the current share bean; timeline
     * chooses between the moments scene and the chat session.
     */
    final ShareHelper helper;
    final boolean timeline;

    ShareImageListener(ShareHelper helper, boolean timeline) {
        this.helper = helper;
        this.timeline = timeline;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        helper.showProgress("分享中……");
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        AppLogger.logDebug("图片获取出错-->onResponse-->" + failReason.toString());
        helper.dismissProgress();
        AppLogger.logDebug("图片获取出错-->onResponse-->");
        // 初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject();
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        helper.sendCompressedMessage(msg, timeline, null);
        helper.dismissProgress();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        helper.dismissProgress();
        LogUtil.log(this, "load image success");
        if (loadedImage != null) {
            WXImageObject imgObj = new WXImageObject(loadedImage);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The full bitmap is both the shared image and the source of the thumbnail;
            // sendScaledMessage halves it until the PNG is under 30,000 bytes.
            helper.sendScaledMessage(msg, timeline, loadedImage);
        } else {
            AppLogger.logDebug("图片获取出错-->onResponse-->");
            // A null bitmap gets the same empty-image fallback as a failed load.
            WXImageObject imgObj = new WXImageObject();
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            helper.sendCompressedMessage(msg, timeline, null);
        }

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
