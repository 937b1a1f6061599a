/*
 * Checks the action, then reads the broadcast's reason extra. Only the Home and recent-apps
 * reasons write the flag, and commit writes it at once. Every other reason and every other action
 * is ignored.
 */
package com.pelvovik.bookstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sl.lib.android.data.SP;

/**
 * Hears the system close its dialogs. When that is because Home or the recent apps were pressed,
 * the app is leaving the foreground: SP_Advertising is set to 1, so that AbsBaseActivity.onRestart
 * shows App_Restart's advert when the app comes back.
 */
public class InnerRecevier extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            // A broadcast without the extra gives null, and calling equals on the constant returns
            // false for null, so no separate check is needed.
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) || SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                new SP().putInt(R.string.SP_Advertising, 1).commit();
            }
        }
    }
}
