package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service no registry here
 * serves: a failed Weibo call.
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
