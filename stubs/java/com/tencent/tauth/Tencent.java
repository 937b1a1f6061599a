package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK (com.tencent.tauth), a sign-in and share service no registry here
 * serves: no QQ app is installed, so sign-in and share report that to their
 * listener's onError, and no QQ result ever comes back.
 */
public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Ignores its arguments; the QQ SDK hands a login or share result to the listener here and
        // returns whether it handled it.
        return false;
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) listener.onError(new UiError(-1, "QQ is not installed", null));
    }
}
