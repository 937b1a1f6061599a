/*
 * Builds Alipay's order string from payMessage and the partner constant, runs PayTask on a new
 * thread, and posts the returned status back to the activity's UI thread, where report picks one
 * PayService callback.
 */
package com.sl.opensdk.pay.ali;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.sl.opensdk.Constants;
import com.sl.opensdk.pay.PayService;

import java.util.Locale;
import java.util.Map;

/**
 * Pays payMessage through Alipay. The pay call blocks, so it runs on its own thread; the result
 * comes back on the main thread: "9000" paid, "8000" and "6004" not known yet, anything else
 * unpaid.
 */
public class AliPayService extends PayService {

    public AliPayService(Activity context) {
        super(context);
    }

    @Override
    public void pay() {
        // Copied into a final local so the anonymous Runnables can capture it.
        final Activity activity = context;
        // Locale.US fixes the decimal point, so a price of 12.5 becomes total_fee="12.50" whatever
        // the device locale.
        final String orderInfo = String.format(Locale.US, "partner=\"%s\"&seller_id=\"%s\""
                        + "&out_trade_no=\"%s\"&subject=\"%s\"&body=\"%s\"&total_fee=\"%.2f\""
                        + "&notify_url=\"%s\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                        + "&_input_charset=\"utf-8\"&it_b_pay=\"%s\"",
                Constants.PARTNER, Constants.PARTNER, payMessage.orderId, payMessage.subject,
                payMessage.body, payMessage.price, payMessage.url, payMessage.payTime);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user ends the payment, which is why it cannot run on the
                // main thread; true asks PayTask to show its loading view.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // The callbacks may touch the UI, so they are delivered on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing resultStatus gives null, which report treats as unpaid.
                        report(result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    private void report(String status) {
        // The service may have been destroyed while the payment ran.
        if (mCallback == null) return;
        if ("9000".equals(status)) {
            mCallback.onPaySuc();
        } else if ("8000".equals(status) || "6004".equals(status)) {
            mCallback.onPayDontSure();
        } else {
            mCallback.onPayFail();
        }
    }
}
