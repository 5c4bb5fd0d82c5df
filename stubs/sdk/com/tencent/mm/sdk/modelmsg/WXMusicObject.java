// Stand-in for the WeChat SDK's WXMusicObject: the media object of a music (audio link) share.
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

    public String musicUrl;
}
