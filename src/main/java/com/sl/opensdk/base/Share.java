/*
 * Contract for sharing a ShareModel's content from a given Activity.
 */
package com.sl.opensdk.base;

import android.app.Activity;

import com.sl.opensdk.share.ShareModel;

public interface Share {

    void share(Activity activity,ShareModel shareModel);
}
