// Stand-in for the WeChat SDK's WXVideoObject: the media object of a video (link) share.
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {

    public String videoUrl;
}
