/*
 * Logs in with a WeChat account in two steps: login sends an authorization request with a random
 * state, and onActivityResult checks the reply and exchanges its code for an access token over
 * HTTP. The host must forward the result under Constants.WX_REQ_CODE, with the reply bundle stored
 * under Constants.WX_CODE. Every failure path goes through loginFail, which shows a toast and
 * notifies the callback when one is set. Success delivers a Session with the openid and token.
 */
package com.sl.opensdk.login;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sl.lib.android.AndroidUtil;
import com.sl.opensdk.Constants;
import com.sl.opensdk.R;
import com.sl.opensdk.base.WXService;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * User login by WeChat open platform account
 *
 */

class WXLoginService extends WXService implements OpenAccLoginService {

    private static final String TAG = WXLoginService.class.getSimpleName();
    private static final SecureRandom RANDOM = new SecureRandom();
    private LoginCallback callback;
    private String authState;

    @Override
    public int login(Activity activity, LoginCallback loginCallback) {
        this.callback = loginCallback;
        // Returns 1 without sending anything when WeChat is missing or unsupported; 0 means the
        // request was sent.
        if (!initWXService()) {
            return 1;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A random 130-bit number written in base 32, at most 26 characters, that the reply must
        // echo back.
        authState = new BigInteger(130, RANDOM).toString(32);
        req.state = authState;
        mApi.sendReq(req);
        return 0;
    }

    @Override
    // oauth for user login
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.WX_REQ_CODE && data != null) {
            SendAuth.Resp resp = new SendAuth.Resp(data.getBundleExtra(Constants.WX_CODE));
            String expectedState = authState;
            // The state is cleared before the check, so each login accepts only one reply; a
            // second or stale reply finds null and fails.
            authState = null;
            if (resp.errCode == 0 && expectedState != null && expectedState.equals(resp.state)) {
                exchangeToken(resp.code);
            } else {
                loginFail();
            }
        } else {
            loginFail();
        }
    }

    private void loginFail() {
        AndroidUtil.toast(R.string.login_fail);
        if (callback != null) {
            callback.onOpenAccLoginFail();
        }
    }

    private void exchangeToken(String code) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("appid", Constants.WX_APPID);
        params.put("secret", "YOUR_WX_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        // Exchanges the one-time code at WeChat's OAuth token endpoint, using the app id, the
        // secret and grant_type authorization_code.
        client.get("https://api.weixin.qq.com/sns/oauth2/access_token", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // hasToken stays false when either key is absent or reading it throws, so such a
                // response still ends in loginFail.
                boolean hasToken = false;
                if (response.has("access_token") && response.has("openid")) {
                    try {
                        //获取授权
                        String accessToken = response.getString("access_token");
                        String openid = response.getString("openid");
                        if (callback != null) {
                            // session type 2 = WeChat
                            callback.onOpenAccLoginSuc(new Session(2, openid, accessToken, Constants.WX_APPID));
                        }
                        hasToken = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!hasToken) {
                    loginFail();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loginFail();
            }
        });
    }


    @Override
    public String getType() {
        return "weixin";
    }
}
