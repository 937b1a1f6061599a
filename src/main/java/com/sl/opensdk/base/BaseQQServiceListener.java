/*
 * Maps each of the three IUiListener outcomes to its own toast, ignoring the response and the
 * error details; subclasses can override any of them.
 */
package com.sl.opensdk.base;

import com.sl.lib.android.AndroidUtil;
import com.sl.opensdk.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Tells the user how a QQ share ended.
 */
public class BaseQQServiceListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        // The response is not read, so any completion counts as a success.
        AndroidUtil.toast(R.string.share_success);
    }

    @Override
    public void onError(UiError e) {
        AndroidUtil.toast(R.string.share_fail);
    }

    @Override
    public void onCancel() {
        AndroidUtil.toast(R.string.share_cancel);
    }
}
