package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), a sign-in and share service no registry here
 * serves: a sign-in's token, read from the answer's uid and access_token.
 */
public class Oauth2AccessToken {
    private final String uid;
    private final String token;

    private Oauth2AccessToken(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        return new Oauth2AccessToken(values.getString("uid"), values.getString("access_token"));
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token);
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
