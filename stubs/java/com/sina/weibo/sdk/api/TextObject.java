package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service no registry here
 * serves: the text of a post.
 */
public class TextObject {
    public String text;
}
