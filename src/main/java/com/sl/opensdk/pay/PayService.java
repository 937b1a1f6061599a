/*
 * Base for payment providers: subclasses implement pay using the activity, message and callback.
 * The message and callback setters are package-private and called by PayBuilder.build, and
 * onDestroy drops all three references.
 */
package com.sl.opensdk.pay;

import android.app.Activity;

public abstract class PayService {

    protected Activity context;
    protected PayMessage payMessage;
    protected PayCallback mCallback;

    public PayService(Activity context) {
        this.context = context;
    }

    public abstract void pay();

    PayService putPayMessage(PayMessage payMessage) {
        this.payMessage = payMessage;
        return this;
    }

    public void onDestroy() {
        context = null;
        payMessage = null;
        mCallback = null;
    }

    void setCallback(PayCallback callback){
        this.mCallback = callback;
    }
}
