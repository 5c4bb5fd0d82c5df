/*
 * Sends a share to QQ or WeChat, choosing the platform from the ShareType and the kind of content
 * from shareInfo.dataType, and builds each platform message from the ShareInfoBean kept for the
 * current share. When the image is given as a location string, it is loaded asynchronously through
 * ImageLoaderHelper, and listener classes later call back into showProgress, dismissProgress and
 * the two send methods. Those sends read shareInfo and wxApi, so share must set both before any
 * load finishes. After choosing the platform, share records a statistics event through the host
 * activity and can also post a mission-completion request.
 */
package com.belsavex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradera.mobile.core.image.ImageLoaderHelper;
import com.dradera.mobile.core.widget.DradeRaProgressDialog;
import com.belsavex.base.JumiApplication;
import com.belsavex.base.JumiBaseActivity;
import com.belsavex.domain.ShareInfoBean;
import com.belsavex.domain.ShareInfoBean.QQShareListener;
import com.belsavex.network.ParamRequest;
import com.belsavex.network.request.BeanHashMap;
import com.belsavex.pop.ShareType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;
    /**
     * The bean for the current share. share replaces it, and every builder and both send methods
     * read it, including sends made later from image-loading callbacks.
     */
    private ShareInfoBean shareInfo;
    /**
     * Set only by createWithContext; it stays null when the helper comes from create.
     */
    private Context context;
    /**
     * Created on the first showProgress call and reused after that; dismissProgress allows it to
     * still be null.
     */
    DradeRaProgressDialog progressDialog = null;
    /**
     * Taken from the bean on every share, using qqShareListener first and the field l if that is
     * null.
     */
    QQShareListener qqListener;
    /**
     * The host activity. It is used for the Toasts, the WeChat API and the QQ share calls, and the
     * statistics calls cast it to JumiBaseActivity.
     */
    Activity activity;

    private ShareHelper(Activity activity) {
        this.activity = activity;
    }
    
    private ShareHelper(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The constructors are private, so helpers are made only through these two factories.
     */
    public static ShareHelper create(Activity activity) {
        return new ShareHelper(activity);
    }
    
    public static ShareHelper createWithContext(Activity activity, Context context) {
        return new ShareHelper(activity, context);
    }

    /**
     * Saves the bitmap as JPEG to JumiDownload/QQShare.jpg on external storage, the file that
     * QqShareImageListener hands to QQ; the bitmap is recycled.
     */
    void saveQQImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        /** 第一个参数：格式 第二个参数：图片质量 第三个参数：输出流 */
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 释放bitmap内存
        bitmap.recycle();
        byte[] result = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bytes are written only after the stream is closed; if close throws, the error is
        // printed and the file is still saved.
        CommonUtils.saveBytesToFile(result, "/JumiDownload/", "QQShare.jpg");
    }

    /**
     * 分享文案到微信
     */
    private void shareText(boolean timeline) {
        // 初始化一个 WXTextObject 对象 填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        // Content longer than 100 characters is cut on the shared bean itself, so a 150-character
        // text keeps its first 100 and later reads of shareInfo.content also see the shorter
        // value.
        if (!TextUtils.isEmpty(shareInfo.content) && shareInfo.content.length() > 100) {
            shareInfo.content = shareInfo.content.substring(0, 100);
        }
        textObj.text = shareInfo.content;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = shareInfo.content;
        // Plain text has no thumbnail, so null is passed as the bitmap.
        sendCompressedMessage(msg, timeline, null);
    }

    private void shareToQQ() {
        // A new Tencent instance is created on every QQ share and not kept in a field; the null
        // check below skips the share when none is returned.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", JumiApplication.CONTEXT);

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.title);
        params.putString("targetUrl", shareInfo.clickUrl);
        params.putString("summary", shareInfo.content);

        String imageUrl  = (String)shareInfo.image;
        // A value that contains https: or http: anywhere goes under imageUrl as a remote image.
        // Any other value, including null, goes under imageLocalUrl, so /sdcard/a.jpg is treated
        // as a local file.
        if(imageUrl != null && (imageUrl.contains("https:") || imageUrl.contains("http:"))){
            params.putString("imageUrl", imageUrl);
        }else{
            params.putString("imageLocalUrl", imageUrl);
        }

        if (tencent != null) {
            // The outcome of the share goes to ShareCallbackRelay, which is given this helper.
            tencent.shareToQQ(activity, params, new ShareCallbackRelay(this));
        }
    }

    private void shareAudioToQQ(String audioPath) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", JumiApplication.CONTEXT);

        Bundle params = new Bundle();
        // Uses the same fields as the link share plus audio_url. share passes audioUrl or videoUrl
        // here, so audio and video both go out through this one request type.
        params.putInt("req_type", 2);
        params.putString("title", shareInfo.title);
        params.putString("targetUrl", shareInfo.clickUrl);
        params.putString("summary", shareInfo.content);
        params.putString("audio_url", audioPath);

        if (tencent != null) {
            tencent.shareToQQ(activity, params, new ShareCallbackRelay2(this));
        }
    }

    private void shareImageToWx(boolean timeline) {

        if (shareInfo.imageDataUrl != null) {

            // A Bitmap is sent at once, with a thumbnail made by sendCompressedMessage. A String
            // is treated as an image location and loaded asynchronously, and ShareImageListener
            // finishes the share with the same timeline flag.
            if ((Object) shareInfo.imageDataUrl instanceof Bitmap) {
                // 初始化一个WXImageObject对象
                WXImageObject imgObj = new WXImageObject((Bitmap) (Object) shareInfo.imageDataUrl);
                // 用WXImageObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                sendCompressedMessage(msg, timeline, (Bitmap) (Object) shareInfo.imageDataUrl);
            } else if (shareInfo.imageDataUrl instanceof String) {
                AppLogger.logDebug("图片的路径-->" + (String) shareInfo.imageDataUrl);
                // The image is loaded at full size with no scaling, so the listener gets the
                // original bitmap both to attach and to make the thumbnail from.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                        .imageScaleType(ImageScaleType.NONE).considerExifParams(true)
                        .build();
                ImageLoaderHelper.getInstance().loadImage(
                        (String) shareInfo.imageDataUrl, options,
                        new ShareImageListener(this, timeline));

            }
        }
    }

    private void shareImageFromLoader() {
        // Nothing happens when imageDataUrl is null or empty. Otherwise QqShareImageListener gets
        // the loaded bitmap and finishes the QQ image share.
        if(!TextUtils.isEmpty(shareInfo.imageDataUrl)){
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.ARGB_8888)
                    .considerExifParams(true)
                    .build();
            ImageLoaderHelper.getInstance().loadImage(shareInfo.imageDataUrl, options, new QqShareImageListener(this));
        }
    }

    /**
     * 分享音乐到微信
     */
    private void shareMusicToWx(boolean timeline) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = shareInfo.audioUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = shareInfo.title;
        if (!TextUtils.isEmpty(shareInfo.content) && shareInfo.content.length() > 100) {
            shareInfo.content = shareInfo.content.substring(0, 100);
        }

        msg.description = shareInfo.content;

        // The music message takes its thumbnail from shareInfo.image. A Bitmap is attached and
        // sent at once, while a String is loaded first and WeChatShareImageListener sends msg when
        // the picture arrives.
        if (shareInfo.image != null) {
            if (shareInfo.image instanceof Bitmap) {
                this.sendCompressedMessage(msg, timeline, (Bitmap) shareInfo.image);
            } else if (shareInfo.image instanceof String) {
                AppLogger.logDebug("图片的路径-->" + (String) shareInfo.image);
                // RGB_565 uses two bytes per pixel instead of four, which keeps the decoded
                // preview small.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .build();
                ImageLoaderHelper.getInstance().loadImage((String) shareInfo.image, options,
                        new WeChatShareImageListener(this, msg, timeline));
            }
        }

    }

    /**
     * 分享视频到微信
     */
    private void shareVideoToWx(boolean timeline) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = shareInfo.videoUrl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = video;
        msg.title = shareInfo.title;

        if (!TextUtils.isEmpty(shareInfo.content) && shareInfo.content.length() > 100) {
            shareInfo.content = shareInfo.content.substring(0, 100);
        }

        msg.description = shareInfo.content;
        // Handles the thumbnail the same way as the music share, except that
        // WeChatShareImageListener2 sends the video message after loading.
        if (shareInfo.image != null) {
            if (shareInfo.image instanceof Bitmap) {
                this.sendCompressedMessage(msg, timeline, (Bitmap) shareInfo.image);
            } else if (shareInfo.image instanceof String) {
                AppLogger.logDebug("图片的路径-->" + (String) shareInfo.image);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .considerExifParams(true)
                        .build();
                ImageLoaderHelper.getInstance().loadImage((String) shareInfo.image, options,
                        new WeChatShareImageListener2(this, msg, timeline));
            }
        }

    }

    /**
     * 分享网页到微信
     */
    private void shareWebpageToWx(boolean timeline) {
        // 初始化一个WXWebpageObject对象，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.clickUrl;
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        // The early returns mean each call sends exactly once: at once for a Bitmap, later from
        // WeChatShareImageListener3 for a String, or through the send at the end with no thumbnail
        // when the image is null, of another type, or an exception is thrown here.
        try {
            if (!TextUtils.isEmpty(shareInfo.content) && shareInfo.content.length() > 100) {
                shareInfo.content = shareInfo.content.substring(0, 100);
            }
            msg.title = shareInfo.title;
            msg.description = shareInfo.content;

            if (shareInfo.image != null) {
                if (shareInfo.image instanceof Bitmap) {
                    this.sendCompressedMessage(msg, timeline, (Bitmap) shareInfo.image);
                    return;
                } else if (shareInfo.image instanceof String) {
                    AppLogger.logDebug("图片的路径-->" + (String) shareInfo.image);
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                            .considerExifParams(true)
                            .build();
                    ImageLoaderHelper.getInstance().loadImage((String) shareInfo.image, options,
                            new WeChatShareImageListener3(this, msg, timeline));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.sendCompressedMessage(msg, timeline, null);

    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void share(ShareType shareType, ShareInfoBean shareInfo) {

        // A null bean does nothing. For WeChat, dataType 1 is a webpage, 2 an image, 3 music, 4
        // video and 5 text, and any other value is a webpage. For QQ, 2 is an image, 3 uses
        // audioUrl, 4 uses videoUrl, and every other value is the link share.
        if (shareInfo != null) {
            this.shareInfo = shareInfo;
            this.qqListener = shareInfo.qqShareListener != null ? shareInfo.qqShareListener : shareInfo.l;
            String umengType = null;
            if (ShareType.TENCENT_QQ == shareType) {

                umengType = "qq";
                switch (shareInfo.dataType) {
                    case 1:
                        this.shareToQQ();
                        break;
                    case 2:
                        // Sharing an image to QQ needs SDK_INT above 18. On older systems a Toast
                        // is shown and the method returns before the statistics and the mission
                        // request.
                        if(android.os.Build.VERSION.SDK_INT>18){
                            this.shareImageFromLoader();
                        }else{
                            Toast.makeText(activity,"您手机的系统版本暂不支持该功能",Toast.LENGTH_LONG).show();
                            return;
                        }
                        break;
                    case 3:
                        this.shareAudioToQQ(this.shareInfo.audioUrl);
                        break;
                    case 4:
                        this.shareAudioToQQ(shareInfo.videoUrl);
                        break;
                    case 5:
                        this.shareToQQ();
                        break;
                    default:
                        this.shareToQQ();
                        break;
                }
            } else if (ShareType.TENCENT_WECHAT == shareType) {

                umengType = "wx";
                // The WeChat API is created on first use and kept, because both send methods send
                // through it, including calls from later image callbacks.
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(activity,
                            "YOUR_WECHAT_APP_ID", true);
                }
                // If the WeChat client is missing, a Toast is shown and the method returns, so no
                // statistics or mission request are recorded.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(activity, "请安装微信客户端", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    switch (shareInfo.dataType) {
                        case 1:
                            // false sends to the chat session scene; the moments branch below
                            // passes true to send to the timeline scene.
                            this.shareWebpageToWx(false);
                            break;
                        case 2:
                            this.shareImageToWx(false);
                            break;
                        case 3:
                            this.shareMusicToWx(false);
                            break;
                        case 4:
                            this.shareVideoToWx(false);
                            break;
                        case 5:
                            this.shareText(false);
                            break;
                        default:
                            this.shareWebpageToWx(false);
                            break;
                    }
                }

            } else if (ShareType.TENCENT_WECHAT_FRIEND == shareType) {

                // Uses the same dispatch as the WeChat branch, except that every builder gets
                // timeline set to true.
                umengType = "moment";
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(activity,
                            "YOUR_WECHAT_APP_ID", true);
                }
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(activity, "请安装微信客户端", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    switch (shareInfo.dataType) {
                        case 1:
                            this.shareWebpageToWx(true);
                            break;
                        case 2:
                            this.shareImageToWx(true);
                            break;
                        case 3:
                            this.shareMusicToWx(true);
                            break;
                        case 4:
                            this.shareVideoToWx(true);
                            break;
                        case 5:
                            this.shareText(true);
                            break;
                        default:
                            this.shareWebpageToWx(true);
                            break;
                    }
                }

            }

            // 分享统计
            try {
                HashMap<String, String> statisticParams = new HashMap<>();
                // type is the platform tag set above; it stays null for a share type that neither
                // branch matched.
                statisticParams.put("type", umengType);
                if (!TextUtils.isEmpty(shareInfo.statisticData)) {
                    try {
                        // Every key of statisticData is copied as a string and can overwrite type;
                        // for example, {"page":"home"} on a QQ share gives type=qq and page=home.
                        // Malformed JSON is ignored and only type is sent.
                        JSONObject jsonObject = new JSONObject(shareInfo.statisticData);
                        Iterator iter = jsonObject.keys();
                        while (iter.hasNext()) {
                            String key = iter.next().toString();
                            String value = jsonObject.getString(key);
                            statisticParams.put(key, value);
                        }
                    } catch (JSONException e) {
                    }
                }
                ((JumiBaseActivity) activity).mobClickEventMap("FXTJ", statisticParams);
                ((JumiBaseActivity) activity).draderaClickEventMap("FXTJ", statisticParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (shareInfo.isGetMibeiShare) {
                // When the bean asks for it, a finishMission request with missionCode 2 is posted
                // right after dispatch, without waiting for the platform to report a result.
                BeanHashMap beanHashMap = new BeanHashMap();
                beanHashMap.put("missionCode", 2);
                ParamRequest.post("vip/finishMission", beanHashMap);
            }
        }
    }

    protected void showProgress(String message) {

        // Each helper has one dialog, created on demand and reused across shares.
        if (progressDialog == null) {
            progressDialog = new DradeRaProgressDialog(activity);
        }

        progressDialog.setMessage("分享中……");
        progressDialog.show();
    }

    /**
     * 发送消息，缩略图按宽高减半压缩
     */
    protected void sendScaledMessage(WXMediaMessage msg, boolean timeline, Bitmap bitmap) {
        // The thumbnail starts at half the bitmap's width and height and is halved again until the
        // PNG is under 30,000 bytes. For example, 800x600 tries 400x300 and then 200x150, keeping
        // the aspect ratio.
        if (bitmap != null) {
            int height = bitmap.getHeight() / 2;
            int width = bitmap.getWidth() / 2;
            while (true) {
                // 设置缩略图
                msg.thumbData = CommonUtils.bitmapToPngBytes(Bitmap.createScaledBitmap(bitmap, width, height, true), true);
                AppLogger.logDebug("bitmap size =" + msg.thumbData.length);
                if (msg.thumbData.length < 30 * 1000) {
                    break;
                }
                height = height / 2;
                width = width / 2;
            }
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // When openID is present, its value is copied into the request's transaction field.
        if (shareInfo.openID != null) {
            req.transaction = shareInfo.openID.getValue();
        }
        req.message = msg;

        // timeline true chooses the moments scene; false chooses the chat session scene.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 发送消息，缩略图从150像素起逐步缩小压缩
     */
    protected void sendCompressedMessage(WXMediaMessage msg, boolean timeline, Bitmap bitmap) {
        // Thumbnails here are square. The side starts at 150 pixels and shrinks by 20 until the
        // PNG is under 30,000 bytes, so it tries 150, 130, 110 and so on, and a non-square source
        // is stretched to fit the square.
        if (bitmap != null) {
            int width = 150;
            while (true) {
                Bitmap b = Bitmap.createScaledBitmap(bitmap, width, width, true);
                // 设置缩略图
                msg.thumbData = CommonUtils.bitmapToPngBytes(b, true);
                AppLogger.logDebug("bitmap size =" + msg.thumbData.length);
                if (msg.thumbData.length < 30 * 1000) {
                    break;
                }
                width = width - 20;
            }
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Copies the transaction and chooses the scene in the same way as sendScaledMessage.
        if (shareInfo.openID != null) {
            req.transaction = shareInfo.openID.getValue();
        }
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

}
