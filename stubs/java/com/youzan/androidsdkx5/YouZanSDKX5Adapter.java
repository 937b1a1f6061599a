package com.youzan.androidsdkx5;

/**
 * Stand-in for the Youzan SDK's X5 web-view adapter (com.youzan.androidsdkx5), which no registry
 * here serves: a marker handed to YouzanSDK.init.
 */
public class YouZanSDKX5Adapter {
}
