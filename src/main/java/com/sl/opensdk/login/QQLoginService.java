/*
 * Logs in with a QQ account through the Tencent SDK and reports the result as a Session. login
 * stores the callback, creates the Tencent instance and starts the login with this object as
 * listener. The host's activity result must then reach onActivityResult, which hands it to the SDK
 * so that onComplete, onError or onCancel fires.
 */
package com.sl.opensdk.login;

import android.app.Activity;
import android.content.Intent;

import com.sl.lib.android.AndroidUtil;
import com.sl.opensdk.Constants;
import com.sl.opensdk.R;
import com.sl.opensdk.base.QQService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * User login by QQ open platform account
 *
 */

class QQLoginService extends QQService implements OpenAccLoginService, IUiListener {

    private LoginCallback callback;

    @Override
    public int login(Activity activity, LoginCallback loginCallback) {
        // login must run before any listener method, since all of them report through this
        // callback.
        this.callback = loginCallback;
        initQQService(activity);
        mTencent.login(activity, "get_simple_userinfo", this);
        return 0;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject obj;
        // Any failure while reading the response, such as a missing "openid" or "access_token"
        // key, is turned into onOpenAccLoginFail.
        try {
            obj = new JSONObject(response.toString());
            String openID = obj.getString("openid");
            String accessToken = obj.getString("access_token");
            // session type 1 = QQ
            Session session = new Session(1, openID, accessToken, Constants.QQ_APPID);
            callback.onOpenAccLoginSuc(session);
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onOpenAccLoginFail();
        }
    }

    @Override
    public void onError(UiError e) {
        AndroidUtil.toast(R.string.login_fail);
        callback.onOpenAccLoginFail();
    }

    @Override
    public void onCancel() {
        AndroidUtil.toast(R.string.login_cancel);
        callback.onOpenAccLoginFail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public String getType() {
        return "qq";
    }
}
