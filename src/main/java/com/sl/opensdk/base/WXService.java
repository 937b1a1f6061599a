/*
 * Creates the WeChat API object for the configured app id and registers the app only when WeChat
 * is installed and supports the API; otherwise it shows a toast and returns false.
 */
package com.sl.opensdk.base;

import com.sl.lib.App;
import com.sl.lib.android.AndroidUtil;
import com.sl.opensdk.Constants;
import com.sl.opensdk.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXService {

    protected IWXAPI mApi;

    public boolean initWXService() {

        mApi = WXAPIFactory.createWXAPI(App.getContext(), Constants.WX_APPID, true);
        if (mApi.isWXAppInstalled() && mApi.isWXAppSupportAPI()) {
            mApi.registerApp(Constants.WX_APPID);
            return true;
        } else {
            AndroidUtil.toast(R.string.wx_not_install);
        }
        return false;
    }
}
