/*
 * Holds a Tencent SDK instance that subclasses create with the configured QQ app id before using
 * it.
 */
package com.sl.opensdk.base;

import android.content.Context;

import com.sl.opensdk.Constants;
import com.tencent.tauth.Tencent;

public class QQService {

    protected Tencent mTencent;

    public void initQQService(Context context){
        mTencent = Tencent.createInstance(Constants.QQ_APPID,context);
    }
}
