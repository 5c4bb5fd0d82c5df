// Stand-in for the WeChat SDK's WXImageObject: the media object of an image share. The app makes it
// empty or from a Bitmap and reads nothing back. With no WeChat client here no request is ever sent
// (IWXAPI.isWXAppInstalled() is false), so the bitmap is not kept.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
    }
}
