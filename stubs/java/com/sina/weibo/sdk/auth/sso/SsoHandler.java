package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service no registry here
 * serves: no Weibo app is installed, so a sign-in reports that to the listener's
 * onWeiboException, and no Weibo result ever comes back.
 */
public class SsoHandler {
    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * The Weibo SDK falls back to web sign-in; this stub always fails.
     */
    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not installed"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
