package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The borrowing deposit (tables depositRule, depositRecords, depositOrders and depositAdverts in
 * seed/deposit.json): a user's deposit is the sum of the top-ups (type 1) less the refunds
 * (type 2). A top-up order is created unpaid; only the payment service's notice that its amount
 * was paid credits the deposit.
 */
class DepositEndpoints implements StubServer.Area {
    static final int TOPUP = 1, REFUND = 2;

    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getMyDeposit/v1", r -> myDeposit(state, r));
        server.on("/app/calculateNeedDeposit/v1", r -> needDeposit(state, r.integer("userId")));
        server.on("/app/createDepositTopupOrder/v1", r -> createOrder(state, r.integer("userId"), r.string("rechargeAmount")));
        server.on("/app/refundDeposit/v1", r -> refund(state, r.integer("userId")));
        server.on("/app/getDepositDetail/v1", r -> new StubServer.Reply(details(state, r.integer("userId")), ""));
        // the payment services' notices that a top-up is paid
        server.on("/depositTopupAliPay/v1", r -> paid(state, r));
        server.on("/depositTopupWeixinPay/v1", r -> paid(state, r));
    }

    private static double balance(State state, int userId) throws JSONException {
        double balance = 0;
        for (JSONObject record : state.rows("depositRecords", "userId", userId)) {
            balance += record.getInt("type") == TOPUP ? record.getDouble("amount") : -record.getDouble("amount");
        }
        return balance;
    }

    private static StubServer.Reply myDeposit(State state, Request request) throws StubServer.Refusal, JSONException {
        JSONArray advers = new JSONArray();
        JSONArray all = state.table("depositAdverts");
        for (int i = 0; i < all.length(); i++) {
            JSONObject advert = all.getJSONObject(i);
            advers.put(new JSONObject(advert.toString()).put("advertisementImg", request.url(advert.getString("advertisementImg"))));
        }
        return new StubServer.Reply(new JSONObject().put("deposit", balance(state, request.integer("userId"))).put("advers", advers), "");
    }

    private static StubServer.Reply needDeposit(State state, int userId) throws JSONException {
        double need = Math.max(0, state.table("depositRule").getJSONObject(0).getDouble("requiredDeposit") - balance(state, userId));
        return new StubServer.Reply(new JSONObject().put("needDeposit", String.valueOf(need)), need > 0 ? "" : "您的押金已足额，无需充值");
    }

    private static StubServer.Reply createOrder(State state, int userId, String amount) throws StubServer.Refusal, JSONException {
        double rechargeAmount;
        try {
            rechargeAmount = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal("充值金额不正确");
        }
        if (rechargeAmount <= 0) {
            throw new StubServer.Refusal("充值金额不正确");
        }
        String orderId = "D" + state.nextId("depositOrders", "id");
        state.table("depositOrders").put(new JSONObject().put("id", state.nextId("depositOrders", "id"))
                .put("depositTopupOrderId", orderId).put("userId", userId).put("rechargeAmount", rechargeAmount).put("status", 1));
        return new StubServer.Reply(new JSONObject().put("depositTopupOrderId", orderId), "");
    }

    /** The whole deposit is refunded at once. */
    private static StubServer.Reply refund(State state, int userId) throws StubServer.Refusal, JSONException {
        double deposit = balance(state, userId);
        if (deposit <= 0) {
            throw new StubServer.Refusal("您没有可退的押金");
        }
        record(state, userId, REFUND, deposit);
        return new StubServer.Reply(new JSONObject().put("deposit", deposit), "退押金申请已提交");
    }

    private static void record(State state, int userId, int type, double amount) throws JSONException {
        state.table("depositRecords").put(new JSONObject().put("recordId", state.nextId("depositRecords", "recordId"))
                .put("userId", userId).put("type", type).put("amount", amount)
                .put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
    }

    /** The payment service's notice: the top-up's whole amount was paid, so it is added to the deposit, once. */
    private static StubServer.Reply paid(State state, Request r) throws JSONException, StubServer.Refusal {
        JSONObject order = TicketEndpoints.paidOrder(state, r, "depositOrders", "depositTopupOrderId", o -> o.optDouble("rechargeAmount"));
        if (order != null) {
            record(state, order.getInt("userId"), TOPUP, order.getDouble("rechargeAmount"));
        }
        return new StubServer.Reply(null, "success");
    }

    /** The user's records, newest first. */
    private static JSONArray details(State state, int userId) throws JSONException {
        List<JSONObject> records = state.rows("depositRecords", "userId", userId);
        JSONArray rows = new JSONArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            rows.put(records.get(i));
        }
        return rows;
    }
}
