// Stand-in for the WeChat open SDK (not served; WeChat is not installed here).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
