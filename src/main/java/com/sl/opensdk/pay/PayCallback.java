/*
 * Receives the payment outcome: success, unconfirmed, or failure.
 */
package com.sl.opensdk.pay;

public interface PayCallback {
    void onPaySuc();

    void onPayDontSure();

    void onPayFail();
}
