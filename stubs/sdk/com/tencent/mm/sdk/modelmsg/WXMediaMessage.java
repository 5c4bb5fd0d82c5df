// Stand-in for the WeChat SDK's WXMediaMessage: the message that a SendMessageToWX.Req carries,
// with a title, a description, a thumbnail and one media object (text, image, web page, music,
// video). Only the members ShareHelper and its listeners use are here.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** The common type of the media objects a message can carry. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
