package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service no registry here
 * serves: the app's Weibo key, redirect URL and scope, which no Weibo service here reads.
 */
public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
