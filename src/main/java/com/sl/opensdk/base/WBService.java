/*
 * Runs Weibo single-sign-on authorization and turns its outcome into two hooks that subclasses
 * override: doComplete with a valid token, and doFail otherwise. initWBService calls authorize,
 * which builds the AuthInfo and SsoHandler and starts the flow with this object as listener. The
 * host must then forward its activity results to onActivityResult, which hands them to the
 * SsoHandler so that onComplete, onWeiboException or onCancel fires.
 */
package com.sl.opensdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sl.lib.android.AndroidUtil;
import com.sl.opensdk.Constants;
import com.sl.opensdk.R;
import com.sl.opensdk.login.LoginCallback;
import com.sl.opensdk.login.OpenAccLoginService;

public class WBService  implements WeiboAuthListener,OpenAccLoginService{

    private static final String TAG = WBService.class.getSimpleName();

    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;

    public void initWBService(Context activity){

        authorize(activity);
    }



    /**
     * The context is cast to Activity for the SsoHandler, so callers must pass an Activity; each
     * call replaces the previous handler.
     */
    protected void authorize(Context context){
        mAuthInfo=new AuthInfo(context.getApplicationContext(),Constants.WB_APPID,
                Constants.WB_REDIRECT_URL,
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,invitation_write");

        mSsoHandler=new SsoHandler((Activity)context,mAuthInfo);
        mSsoHandler.authorize(this);
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken access_token = Oauth2AccessToken.parseAccessToken(values);
        // Only a session-valid token reaches doComplete; otherwise a toast with the returned
        // "code" value follows, WB_LOGIN is reset to false and doFail runs.
        if (access_token.isSessionValid()){
            doComplete(access_token);
        }else {
            String code = values.getString("code");
            AndroidUtil.toast(AndroidUtil.getString(R.string.auth_fail)
                    + code);
            Constants.WB_LOGIN=false;
            doFail();
        }
    }

    @Override
    public void onWeiboException(WeiboException arg0) {
        AndroidUtil.toast(R.string.login_fail);
        doFail();
    }

    @Override
    public void onCancel() {

        AndroidUtil.toast(R.string.login_cancel);
        doFail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // authorize must have run first, since mSsoHandler is only set there.
        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    protected void doComplete(Oauth2AccessToken access_token){

    }

    protected void doFail(){

    }

    @Override
    public String getType() {
        return "weibo";
    }

    @Override
    public int login(Activity activity, LoginCallback loginCallback) {


        return 0;
    }
}
