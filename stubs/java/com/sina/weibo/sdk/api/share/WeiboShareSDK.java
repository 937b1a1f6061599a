package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service no registry here
 * serves: no Weibo app is installed, so the link says so and sends nothing.
 */
public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return -1;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                return false;
            }
        };
    }
}
