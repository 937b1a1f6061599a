package com.sina.weibo.sdk.api.share;

import android.app.Activity;

/**
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service no registry here
 * serves: the link to the Weibo app.
 */
public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    int getWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
