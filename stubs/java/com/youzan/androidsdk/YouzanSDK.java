package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

/**
 * Stand-in for the Youzan web-mall SDK (com.youzan.androidsdk), a shop service no registry here
 * serves: there is no service to set up, so init does nothing.
 */
public class YouzanSDK {
    public static void init(Context context, String clientId, YouZanSDKX5Adapter adapter) {
    }
}
