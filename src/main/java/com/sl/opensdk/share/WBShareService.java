/*
 * Shares a ShareModel to Weibo as one multi-message of text and image. The constructor creates and
 * registers the Weibo API with the app id and records once whether the Weibo app is installed.
 * share stores the model and sends at once. doComplete, which receives an Oauth2AccessToken from
 * WBService, resends the last stored model.
 */
package com.sl.opensdk.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sl.lib.android.AndroidUtil;
import com.sl.opensdk.Constants;
import com.sl.opensdk.R;
import com.sl.opensdk.base.Share;
import com.sl.opensdk.base.WBService;

class WBShareService extends WBService implements Share {
    private static final String TAG = "WBShareService";

    private Context mContext;
    /**
     * Set only at construction, so a Weibo app installed later is not noticed until a new service
     * is built.
     */
    private final boolean isInstalledWeibo;
    private IWeiboShareAPI mShare;
    private ShareModel model;

    WBShareService(Context mContext) {
        this.mContext = mContext;
        //获取微博分享对象
        mShare = WeiboShareSDK.createWeiboAPI(mContext.getApplicationContext(), Constants.WB_APPID);
        mShare.registerApp();
        isInstalledWeibo = mShare.isWeiboAppInstalled();
        mShare.getWeiboAppSupportAPI();
    }

    @Override
    public void initWBService(Context mContext) {
        super.initWBService(mContext);
    }

    @Override
    public void share(Activity context, ShareModel model) {
        this.model = model;
        share();
    }

    @Override
    protected void doComplete(Oauth2AccessToken bean) {
        // Reuses the model stored by the last share call and does not read the token.
        share();
    }

    private void share() {
        if (!isInstalledWeibo) {
            AndroidUtil.toast(R.string.wb_dont_support);
            return;
        }

        //初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        // Joins title, summary and target URL with single spaces: "T", "S", "U" gives "T S U", and
        // an empty summary gives "T  U" with a doubled space.
        String text =String.format("%s %s %s",model.getTitle(),model.getSummary(),model.getTagUrl());
        textObject.text = text;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(model.getBitmap());

        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = imageObject;

        //初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        //发送请求消息到微博，唤起微博分享界面
        mShare.sendRequest((Activity) mContext, request);
    }
}
