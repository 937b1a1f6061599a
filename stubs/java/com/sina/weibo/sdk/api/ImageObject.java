package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service no registry here
 * serves: the image of a post.
 */
public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
