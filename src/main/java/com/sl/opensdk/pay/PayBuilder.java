/*
 * Collects order fields into a PayMessage through chained setters. build hands the message and a
 * callback to the chosen PayService and returns that service without starting payment. The
 * constructor also records the current activity's class name in the static WX_CLASS_NAME, which
 * doResult later uses to finish that activity.
 */
package com.sl.opensdk.pay;

import com.sl.lib.AppManager;

public class PayBuilder {

    /**
     * Shared by all builders: the most recently constructed builder that found a current activity
     * decides which activity doResult closes.
     */
    public static String WX_CLASS_NAME;

    private PayMessage payMessage;
    private PayService payService;
    private PayCallback payCallback;

    public PayBuilder() {
        payMessage = new PayMessage();
        if (AppManager.getAppManager().currentActivity() != null)
            WX_CLASS_NAME = AppManager.getAppManager().currentActivity().getClass().getName();
    }

    public PayBuilder body(String body) {
        payMessage.body = body;
        return this;
    }

    public PayBuilder subject(String subject) {
        payMessage.subject = subject;
        return this;
    }

    public PayBuilder price(float price) {
        payMessage.price = price;
        return this;
    }

    public PayBuilder orderId(String orderId) {
        payMessage.orderId = orderId;
        return this;
    }

    public PayBuilder payTiem(String payTime) {
        payMessage.payTime = payTime;
        return this;
    }

    public PayBuilder callbackUrl(String url) {
        payMessage.url = url;
        return this;
    }

    public PayBuilder service(PayService payService) {
        this.payService = payService;
        return this;
    }
    public PayBuilder callback(PayCallback payCallback){
        this.payCallback = payCallback;
        return this;
    }

    public PayService build() {
        // service must be called before build; price and the other fields keep their PayMessage
        // defaults if never set.
        if (payService == null)
            throw new NullPointerException("payService is null");
        payService.putPayMessage(payMessage);
        payService.setCallback(payCallback);
        return payService;
    }

    public static void doResult() {
        AppManager.getAppManager().finishActivity(WX_CLASS_NAME);

    }

    public void onDestroy() {
        payMessage = null;
        if (payService != null) {

            payService.onDestroy();
            payService = null;
        }

        payCallback = null;
    }
}
