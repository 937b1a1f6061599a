package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service no registry here
 * serves: a post with text and image.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
