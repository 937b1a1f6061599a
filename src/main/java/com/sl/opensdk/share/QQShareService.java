/*
 * Builds a QQ share request Bundle from a ShareModel and passes it to the Tencent client inherited
 * from QQService, choosing QQ chat or Qzone by an int type.
 */
package com.sl.opensdk.share;

import android.app.Activity;
import android.os.Bundle;

import com.sl.opensdk.base.BaseQQServiceListener;
import com.sl.opensdk.base.QQService;

/**
 * QQ 分享 QZON分享
 */
 class QQShareService extends QQService  {
    public static final int TYPE_QQ = 0;
    public static final int TYPE_QZONE = 1;


    public void share(Activity activity, ShareModel shareModel, int ttpe) {
        initQQService(activity.getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);

        params.putString("title", shareModel.getTitle());
        params.putString("summary", shareModel.getSummary());
        params.putString("targetUrl", shareModel.getTagUrl());
        params.putString("imageUrl", shareModel.getImgUrl());
        params.putString("appName", shareModel.getAppName());

        // Any type other than TYPE_QQ goes to Qzone, not just TYPE_QZONE, and that call passes no
        // listener, so its result is not observed here.
        if (ttpe == TYPE_QQ){
            mTencent.shareToQQ(activity, params, new BaseQQServiceListener());
        } else {
            mTencent.shareToQzone(activity, params, null);
        }
    }


}
