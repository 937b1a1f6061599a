package com.socks.library;

import android.util.Log;

/**
 * Replacement for KLog (com.socks.library), which no registry here serves: the calls the app makes,
 * written to android.util.Log.
 */
public class KLog {
    private static boolean enabled = true;

    /**
     * Turns the log on or off for the whole process.
     */
    public static void init(boolean isShowLog) {
        enabled = isShowLog;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }
}
