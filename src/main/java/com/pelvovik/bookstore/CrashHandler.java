/*
 * Installs this object as the process-wide default handler and remembers whichever handler was
 * installed before it. On a crash it reads the app's version name through the Context saved by
 * init, logs it with the thread name and the stack trace, then passes the same thread and
 * throwable to the remembered handler.
 */
package com.pelvovik.bookstore;

import android.content.Context;
import android.util.Log;

/**
 * The app's handler of uncaught exceptions: it logs the crash with the app's version, then hands
 * it on to the handler that was there before (the system's, which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second init would record this object as its own predecessor, and
        // uncaughtException would then call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String version = "";
        // Any failure here leaves the version empty, so the crash is still logged and a second
        // exception cannot hide the first.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        Log.e(TAG, "crash in " + thread.getName() + ", version " + version, ex);
        // When there was no earlier handler, nothing more happens after the log.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
