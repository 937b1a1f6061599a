package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The library services of the user centre (seed/library.json, with the books, news, comments,
 * collections and help pages of seed/books.json and the orders of seed/cart.json): a
 * kindergarten's opening hours, the borrow QR page of the default baby, cancelling and renewing
 * orders, the user's collections and book comments (a comment on each book of an order waiting
 * for one, status 3, completes it: status 4), the help list and feedback.
 */
class LibraryEndpoints implements StubServer.Area {
    static final int RENEW_DAYS = 30;

    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getAnnouncementById/v1", r -> openingHours(state, r.integer("kindergartenId")));
        server.on("/app/queryQrCodeAdvertisements/v1", r -> qrCode(state, r));
        server.on("/app/getMyCollectionList/v1", r -> collections(state, r));
        server.on("/app/getMyBookComments/v1", r -> myComments(state, r));
        server.on("/app/createOneComment/v1", r -> comment(state, r));
        server.on("/app/getHelpCenterInformation/v1", r -> helps(state, r.integer("type")));
        server.on("/app/addOneFeedBack/v1", r -> feedback(state, r));
        server.on("/app/cancelBorrowOrder/v1", r -> cancel(state, order(state, r)));
        server.on("/app/renewBook/v1", r -> renew(state, order(state, r)));
    }

    private static JSONObject order(State state, Request r) throws StubServer.Refusal, JSONException {
        JSONObject order = state.find("borrowOrders", "borrowBookOrderId", r.integer("borrowBookOrderId"));
        if (order == null) {
            throw new StubServer.Refusal("订单不存在");
        }
        return order;
    }

    /** An order not yet fetched is dropped: its books go back into stock and off the user's count. */
    private static StubServer.Reply cancel(State state, JSONObject order) throws StubServer.Refusal, JSONException {
        if (order.getInt("orderStatus") != 1) {
            throw new StubServer.Refusal("只能取消待取书的订单");
        }
        JSONArray ids = order.getJSONArray("bookInfoIds");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject book = BookEndpoints.book(state, ids.getInt(i));
            if (book.getInt("num") != CartEndpoints.UNLIMITED) {
                book.put("num", book.getInt("num") + 1);
            }
        }
        JSONObject user = state.find("users", "userId", order.getInt("userId"));
        user.put("borrowedBooks", user.optInt("borrowedBooks") - ids.length());
        JSONArray orders = state.table("borrowOrders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.get(i) == order) {
                orders.remove(i);
                break;
            }
        }
        return new StubServer.Reply(null, "订单已取消");
    }

    /** A borrowed order may be kept once for another RENEW_DAYS. */
    private static StubServer.Reply renew(State state, JSONObject order) throws StubServer.Refusal, JSONException {
        if (order.getInt("orderStatus") != 2 || order.getInt("isRenew") != 0) {
            throw new StubServer.Refusal(order.getInt("orderStatus") != 2 ? "只能续借待还书的订单" : "每个订单只能续借一次");
        }
        order.put("isRenew", 1).put("backTime", LocalDate.parse(order.getString("backTime")).plusDays(RENEW_DAYS).toString());
        return new StubServer.Reply(null, "续借成功");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static StubServer.Reply openingHours(State state, int kindergartenId) throws StubServer.Refusal, JSONException {
        JSONObject hours = state.find("openingHours", "kindergartenId", kindergartenId);
        JSONObject kindergarten = state.find("kindergartens", "kindergartenId", kindergartenId);
        if (hours == null || kindergarten == null) {
            throw new StubServer.Refusal("该幼儿园暂无开馆时间");
        }
        return new StubServer.Reply(new JSONObject(hours.toString()).put("kindergartenName", kindergarten.getString("kindergartenName")), "");
    }

    /** The default baby, whose card the library scans with the QR code, and the page's adverts. */
    private static StubServer.Reply qrCode(State state, Request r) throws StubServer.Refusal, JSONException {
        int userId = r.integer("userId");
        BookEndpoints.checkUser(state, userId);
        JSONObject baby = null;
        for (JSONObject row : state.rows("babies", "userId", userId)) {
            if (row.getInt("isDefault") == 1) {
                baby = row;
            }
        }
        if (baby == null) {
            throw new StubServer.Refusal("您必须先添加一个宝贝并且绑定幼儿园");
        }
        JSONArray adverts = new JSONArray();
        for (JSONObject advert : BookEndpoints.all(state, "qrCodeAdverts")) {
            adverts.put(new JSONObject(advert.toString()).put("advertisementImg", r.url(advert.getString("advertisementImg"))));
        }
        return new StubServer.Reply(new JSONObject().put("babyVo", BabyEndpoints.show(state, r, baby)).put("Adverts", adverts), "");
    }

    /** Collected books (type 1) as book rows, or news (type 2), in the order they were collected. */
    private static StubServer.Reply collections(State state, Request r) throws StubServer.Refusal, JSONException {
        int userId = r.integer("userId");
        int type = r.integer("type");
        BookEndpoints.checkUser(state, userId);
        List<JSONObject> collected = new ArrayList<>();
        for (JSONObject row : state.rows("collections", "userId", userId)) {
            if (row.getInt("type") == type) {
                collected.add(row);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : BookEndpoints.cut(collected, r)) {
            int id = row.getInt("collectionId");
            list.put(type == 1 ? BookEndpoints.row(state, r, BookEndpoints.book(state, id)) : state.find("news", "informationId", id));
        }
        return new StubServer.Reply(new JSONObject().put("list", list), "");
    }

    /** The user's comments on books, newest first. */
    private static StubServer.Reply myComments(State state, Request r) throws StubServer.Refusal, JSONException {
        int userId = r.integer("userId");
        BookEndpoints.checkUser(state, userId);
        List<JSONObject> comments = state.rows("bookComments", "userId", userId);
        comments.sort(Comparator.comparing((JSONObject c) -> c.optString("createTime")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject comment : BookEndpoints.cut(comments, r)) {
            JSONObject book = BookEndpoints.row(state, r, BookEndpoints.book(state, comment.getInt("bookInfoId")));
            JSONArray images = new JSONArray();
            for (int i = 0; i < comment.getJSONArray("images").length(); i++) {
                images.put(new JSONObject().put("url", comment.getJSONArray("images").getString(i)));
            }
            rows.put(new JSONObject().put("bookSurfaceImg", book.getString("bookSurfaceImg")).put("bookName", book.getString("bookName"))
                    .put("bookCommentContent", comment.getString("bookCommentContent"))
                    .put("bookCommentStarLevel", comment.getInt("bookCommentStarLevel"))
                    .put("createTime", comment.getString("createTime")).put("images", images));
        }
        return new StubServer.Reply(rows, "");
    }

    /** A comment on a borrowed book, its pictures sent as Base64 joined by commas. */
    private static StubServer.Reply comment(State state, Request r) throws StubServer.Refusal, JSONException {
        int userId = r.integer("userId");
        BookEndpoints.checkUser(state, userId);
        int bookInfoId = BookEndpoints.book(state, r.integer("bookInfoId")).getInt("bookInfoId");
        JSONObject order = order(state, r);
        boolean holds = false;
        for (int i = 0; i < order.getJSONArray("bookInfoIds").length(); i++) {
            holds |= order.getJSONArray("bookInfoIds").getInt(i) == bookInfoId;
        }
        if (order.getInt("userId") != userId || !holds) {
            throw new StubServer.Refusal("订单中没有这本书");
        }
        JSONArray images = new JSONArray();
        String pictures = r.string("images", "");
        for (String picture : pictures.isEmpty() ? new String[0] : pictures.split(",")) {
            images.put(r.url(StubServer.saveUpload(state, picture)));
        }
        state.table("bookComments").put(new JSONObject().put("bookCommentId", state.nextId("bookComments", "bookCommentId"))
                .put("bookInfoId", bookInfoId).put("userId", userId).put("borrowBookOrderId", order.getInt("borrowBookOrderId"))
                .put("bookCommentStarLevel", r.integer("bookCommentStarLevel")).put("bookCommentContent", r.string("bookCommentContent"))
                .put("createTime", now()).put("images", images));
        if (order.getInt("orderStatus") == 3 && state.rows("bookComments", "borrowBookOrderId", order.getInt("borrowBookOrderId")).size()
                >= order.getJSONArray("bookInfoIds").length()) {
            order.put("orderStatus", 4);
        }
        return new StubServer.Reply(null, "评论成功");
    }

    private static StubServer.Reply helps(State state, int type) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject help : state.rows("helps", "type", type)) {
            rows.put(new JSONObject().put("informationId", help.getInt("informationId")).put("informationName", help.getString("informationName")));
        }
        return new StubServer.Reply(rows, "");
    }

    private static StubServer.Reply feedback(State state, Request r) throws StubServer.Refusal, JSONException {
        int userId = r.integer("userId");
        BookEndpoints.checkUser(state, userId);
        state.table("feedbacks").put(new JSONObject().put("feedbackId", state.nextId("feedbacks", "feedbackId")).put("userId", userId)
                .put("type", r.integer("type")).put("detail", r.string("detail")).put("contact", r.string("contact")).put("createTime", now()));
        return new StubServer.Reply(null, "感谢您的反馈");
    }
}
