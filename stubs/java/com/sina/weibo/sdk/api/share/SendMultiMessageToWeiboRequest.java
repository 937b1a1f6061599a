package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service no registry here
 * serves: a share request.
 */
public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
