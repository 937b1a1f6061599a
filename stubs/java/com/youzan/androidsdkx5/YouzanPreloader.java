package com.youzan.androidsdkx5;

import android.content.Context;

/**
 * Stand-in for the Youzan SDK's page preloader (com.youzan.androidsdkx5), which no registry here
 * serves: nothing is preloaded, the page loads when it is opened.
 */
public class YouzanPreloader {
    public static void preloadHtml(Context context, String url) {
    }
}
