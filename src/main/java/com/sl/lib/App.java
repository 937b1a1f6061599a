/*
 * Stores the application context in a static field during onCreate, so the library's static
 * helpers reach resources without a Context argument. Until onCreate has run, getContext returns
 * null and the other static methods here fail.
 */
package com.sl.lib;

import android.app.Application;
import android.content.Context;

import com.sl.lib.android.data.SP;

/**
 * Base Application of the app (MyApp extends it): keeps the application context for the static
 * helpers of the library.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Screen width in px.
     */
    public static int getWidth() {
        // Read from the resources' display metrics on every call, so it is never cached here.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * true once the guide has been shown (App_Launch stores SP.FIRST_LAUNCH after it).
     */
    public static boolean firstLaunch() {
        return new SP().getBoolean(SP.FIRST_LAUNCH);
    }
}
