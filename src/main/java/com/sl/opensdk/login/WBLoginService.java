/*
 * Adapts the Weibo authorization hooks to a LoginCallback: a valid token becomes a Session with
 * the token's uid and the Weibo app id, and the failure hook reports onOpenAccLoginFail.
 */
package com.sl.opensdk.login;

import android.app.Activity;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sl.opensdk.Constants;
import com.sl.opensdk.base.WBService;

/**
 * User login by Weibo open platform account
 *
 */

class WBLoginService extends WBService {

    private LoginCallback loginCallback;

    @Override
    protected void doComplete(Oauth2AccessToken access_token) {
        // session type 3 = Weibo
        loginCallback.onOpenAccLoginSuc(new Session(3,access_token.getUid(),access_token.getToken(),Constants.WB_APPID));
    }

    @Override
    protected void doFail() {
        super.doFail();
        loginCallback.onOpenAccLoginFail();
    }

    @Override
    public int login(Activity activity, LoginCallback loginCallback) {
        // Stored before initWBService, because authorization may call the hooks, which read this
        // field.
        this.loginCallback = loginCallback;
        initWBService(activity);
        return 0;
    }
}
