/*
 * Checks for WeChat through the nested Api, which reaches the inherited mApi of WXService, then
 * fills a PayReq with the app, merchant and prepay ids, a fresh nonce and timestamp, signs it and
 * sends it.
 */
package com.sl.opensdk.pay.wx;

import android.app.Activity;

import com.sl.lib.android.AndroidUtil;
import com.sl.opensdk.Constants;
import com.sl.opensdk.base.WXService;
import com.sl.opensdk.pay.PayService;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Pays payMessage (orderId is the prepay id) through WeChat. Without WeChat it reports unpaid at
 * once; otherwise WeChat answers the app later, and the result screens get it as an EventBus
 * Integer.
 */
public class WXPayService extends PayService {

    /**
     * Each service builds its own Api; initWXService must return true before send is used.
     */
    private final Api api = new Api();

    public WXPayService(Activity context) {
        super(context);
    }

    @Override
    public void pay() {
        if (!api.initWXService()) {
            // The callback may be absent; the failure is then dropped without a report.
            if (mCallback != null) mCallback.onPayFail();
            return;
        }
        PayReq req = new PayReq();
        req.appId = Constants.WX_APPID;
        req.partnerId = Constants.MCH_ID;
        req.prepayId = payMessage.orderId;
        req.packageValue = "Sign=WXPay";
        // The MD5 of the nanosecond clock gives a nonce that differs on each call.
        req.nonceStr = AndroidUtil.toMD5(String.valueOf(System.nanoTime()));
        // Whole seconds: 5123 ms becomes "5".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat's sign: the fields in name order, then the merchant key, MD5 in upper case.
        req.sign = AndroidUtil.toMD5("appid=" + req.appId + "&noncestr=" + req.nonceStr
                + "&package=" + req.packageValue + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
                + "&key=" + Constants.API_KEY).toUpperCase();
        api.send(req);
    }

    /**
     * Static, so it holds no reference to the service or its activity.
     */
    private static class Api extends WXService {
        void send(PayReq req) {
            mApi.sendReq(req);
        }
    }
}
