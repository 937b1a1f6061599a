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
 * Borrow orders (seed/cart.json): each area's library (where the books are fetched, how many days
 * after the order, its adverts from the books' adverts table) and the orders. An order takes the
 * chosen books out of the user's cart (BookEndpoints' borrowCart) and out of stock (a book's num;
 * 99999 is unlimited), counts them on the user's row (borrowedBooks) and starts with status 1
 * (to fetch); 2 is borrowed, 3 waits for a comment, 4 is done. The order list has one row per
 * book of an order, newest order first.
 */
class CartEndpoints implements StubServer.Area {
    /** Most books one order may hold, as the cart screen allows. */
    static final int MOST_BOOKS = 2;
    static final int UNLIMITED = 99999;

    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getConfirmOrderInfo/v1", r -> new StubServer.Reply(orderInfo(state, r.integer("userId"), r.integer("areaId")), ""));
        server.on("/app/createBorrowBookrder/v1", r -> createOrder(state, r.integer("userId"), r.string("bookInfoIds")));
        server.on("/app/getBorrowBookrderList/v1", r -> orders(state, r));
    }

    /** The library of the area, the day its books can be fetched and its adverts. */
    private static JSONObject orderInfo(State state, int userId, int areaId) throws StubServer.Refusal, JSONException {
        BookEndpoints.checkUser(state, userId);
        JSONObject library = state.find("libraries", "areaId", areaId);
        if (library == null) {
            throw new StubServer.Refusal("该地区暂无借书馆");
        }
        JSONArray adverts = new JSONArray();
        JSONArray ids = library.getJSONArray("advertisementIds");
        for (int i = 0; i < ids.length(); i++) {
            adverts.put(state.find("adverts", "advertisementId", ids.getInt(i)));
        }
        String day = LocalDate.now().plusDays(library.getInt("pickUpDays")).toString();
        return new JSONObject().put("libraryName", library.getString("libraryName"))
                .put("willGetBookTime", day).put("advertisements", adverts);
    }

    private static StubServer.Reply createOrder(State state, int userId, String bookInfoIds) throws StubServer.Refusal, JSONException {
        JSONObject user = state.find("users", "userId", userId);
        if (user == null) {
            throw new StubServer.Refusal("请先登录");
        }
        List<JSONObject> books = new ArrayList<>();
        JSONArray ids = new JSONArray();
        for (String id : bookInfoIds.split(",")) {
            JSONObject book = state.find("books", "bookInfoId", id.trim());
            if (book == null || cartRow(state, userId, book.getInt("bookInfoId")) < 0) {
                throw new StubServer.Refusal("借书车中没有这本书");
            }
            if (book.getInt("num") <= 0) {
                throw new StubServer.Refusal("《" + book.getString("bookName") + "》已借光了");
            }
            books.add(book);
            ids.put(book.getInt("bookInfoId"));
        }
        if (books.size() > MOST_BOOKS) {
            throw new StubServer.Refusal("一次最多借" + MOST_BOOKS + "本书");
        }
        JSONArray cart = state.table("borrowCart");
        for (JSONObject book : books) {
            cart.remove(cartRow(state, userId, book.getInt("bookInfoId")));
            if (book.getInt("num") != UNLIMITED) {
                book.put("num", book.getInt("num") - 1);
            }
            book.put("borrowCount", book.optInt("borrowCount") + 1);
        }
        user.put("borrowedBooks", user.optInt("borrowedBooks") + books.size());
        JSONObject info = orderInfo(state, userId, user.getInt("areaId"));
        int orderId = state.nextId("borrowOrders", "borrowBookOrderId");
        state.table("borrowOrders").put(new JSONObject().put("borrowBookOrderId", orderId).put("userId", userId)
                .put("bookInfoIds", ids).put("orderStatus", 1).put("isRenew", 0)
                .put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .put("backTime", "").put("libraryName", info.getString("libraryName")));
        return new StubServer.Reply(info.put("borrowBookOrderId", orderId), "借阅成功");
    }

    /** The index of the user's cart row for the book, or -1. */
    private static int cartRow(State state, int userId, int bookInfoId) throws JSONException {
        JSONArray cart = state.table("borrowCart");
        for (int i = 0; i < cart.length(); i++) {
            JSONObject row = cart.getJSONObject(i);
            if (row.getInt("userId") == userId && row.getInt("bookInfoId") == bookInfoId) {
                return i;
            }
        }
        return -1;
    }

    /** The user's order rows of one status (0 all), one per book, newest order first, paged. */
    private static StubServer.Reply orders(State state, Request r) throws StubServer.Refusal, JSONException {
        int userId = r.integer("userId");
        int status = r.integer("orderStatus", 0);
        BookEndpoints.checkUser(state, userId);
        List<JSONObject> orders = state.rows("borrowOrders", "userId", userId);
        orders.sort(Comparator.comparing((JSONObject order) -> order.optInt("borrowBookOrderId")).reversed());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : orders) {
            if (status != 0 && order.getInt("orderStatus") != status) {
                continue;
            }
            JSONArray ids = order.getJSONArray("bookInfoIds");
            for (int i = 0; i < ids.length(); i++) {
                rows.add(BookEndpoints.row(state, r, BookEndpoints.book(state, ids.getInt(i)))
                        .put("borrowBookOrderId", order.getInt("borrowBookOrderId")).put("orderStatus", order.getInt("orderStatus"))
                        .put("isRenew", order.getInt("isRenew")).put("createTime", order.getString("createTime"))
                        .put("backTime", order.getString("backTime")));
            }
        }
        return new StubServer.Reply(new JSONArray(BookEndpoints.cut(rows, r)), "");
    }
}
