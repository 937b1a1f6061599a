package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/**
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a sign-in, share and pay service no registry
 * here serves: a shared message.
 */
public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public Bitmap thumb;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * Keeps the Bitmap as it is; the WeChat SDK compresses it into thumbData bytes.
     */
    public void setThumbImage(Bitmap bitmap) {
        thumb = bitmap;
    }
}
