/*
 * Hook for passing an Activity's result on to the object that started that activity.
 */
package com.sl.opensdk.base;

import android.content.Intent;

public interface OnActivityResultCallback {
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
