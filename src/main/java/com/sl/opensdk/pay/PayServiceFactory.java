/*
 * Maps a pay type constant to a new provider service bound to the activity: PAY_TYPE_ALIPAY (0)
 * gives AliPayService, PAY_TYPE_WX (1) gives WXPayService, and any other value returns null.
 */
package com.sl.opensdk.pay;

import android.app.Activity;

import com.sl.opensdk.pay.ali.AliPayService;
import com.sl.opensdk.pay.wx.WXPayService;

public class PayServiceFactory {
    public static final int PAY_TYPE_ALIPAY = 0;
    public static final int PAY_TYPE_WX = 1;


    public static PayService create(Activity activity, int payType) {
        if (payType == PAY_TYPE_ALIPAY) {
            return new AliPayService(activity);
        } else if (payType == PAY_TYPE_WX) {
            return new WXPayService(activity);
        }
        return null;
    }
}
