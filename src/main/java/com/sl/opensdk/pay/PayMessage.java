/*
 * Order data for one payment; only this package can create it, and payTime defaults to "15m".
 */
package com.sl.opensdk.pay;

public class PayMessage {
    // 商品标题
    public String subject = "";
    // 商品描述
    public String body = "";
    // 支付的价格
    public float price;
    // 回调URL
    public String url = "";
    // 订单号
    public String orderId = "";
    public String payTime = "15m";

    PayMessage() {
    }
}
