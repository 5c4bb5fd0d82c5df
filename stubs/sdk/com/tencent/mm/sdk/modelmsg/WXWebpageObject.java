// Stand-in for the WeChat SDK's WXWebpageObject: the media object of a web-page share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
