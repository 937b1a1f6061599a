/*
 * Contract for a third-party account login, identified by a service name string.
 */
package com.sl.opensdk.base;

import android.app.Activity;

import com.sl.opensdk.login.LoginCallback;

public interface Login {
    int login(Activity activity, LoginCallback loginCallback);

    // log in service name
    String getType();
}
