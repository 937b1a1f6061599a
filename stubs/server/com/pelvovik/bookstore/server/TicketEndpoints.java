package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.ToDoubleFunction;

/**
 * The user's annual tickets (tables ticketEntities, tracks, appointments, annualOrders and stadiums
 * in seed/ticket.json; ticket names from annualTickets): the tickets and their holders, binding a
 * ticket by its secret key, the visits (tracks), the bookings and the orders. An order is created
 * unpaid; only the payment service's notice that its amount was paid issues its tickets.
 */
class TicketEndpoints implements StubServer.Area {
    private static final Random RANDOM = new Random();

    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getMyTicketList/v1", r -> new StubServer.Reply(myTickets(state, r.integer("userId", 0)), ""));
        server.on("/app/bindingTicket/v1", r -> bind(state, r));
        server.on("/app/getPeopleInfoByTicketId/v1", r -> holder(state, r));
        server.on("/app/getTicketTrack/v1", r -> new StubServer.Reply(tracks(state, r, entity(state, r.integer("annualTicketEntityId"))), ""));
        server.on("/app/getMyTrace/v1", r -> new StubServer.Reply(trace(state, r), ""));
        server.on("/app/getMyAppointmentList/v1", r -> new StubServer.Reply(appointments(state, r), ""));
        server.on("/app/getAnnualOrderList/v1", r -> new StubServer.Reply(orders(state, r), ""));
        server.on("/app/getAppointmentUsers/v1", r -> new StubServer.Reply(holders(state, r.integer("userId")), ""));
        server.on("/app/stadiumAppointment/v1", r -> book(state, r));
        server.on("/app/getTicketPrice/v1", r -> {
            JSONObject ticket = StadiumEndpoints.ticket(state, r.integer("annualTicketId"));
            return new StubServer.Reply(new JSONObject().put("annualTicketName", ticket.getString("annualTicketName"))
                    .put("annualTicketPrice", ticket.getDouble("annualTicketPrice")), "");
        });
        server.on("/app/createAnnualOrder/v1", r -> createOrder(state, r));
        // the payment services' notices that an order is paid
        server.on("/annualOrderAliPay/v1", r -> paid(state, r));
        server.on("/annualOrderWeixinPay/v1", r -> paid(state, r));
    }

    private static JSONObject entity(State state, int entityId) throws JSONException, StubServer.Refusal {
        JSONObject entity = state.find("ticketEntities", "annualTicketEntityId", entityId);
        if (entity == null) {
            throw new StubServer.Refusal("年票不存在");
        }
        return entity;
    }

    private static String ticketName(State state, int annualTicketId) throws JSONException {
        JSONObject ticket = state.find("annualTickets", "annualTicketId", annualTicketId);
        return ticket == null ? "" : ticket.getString("annualTicketName");
    }

    /** The tickets bound to the user; hasInfo 1 once a holder is filled in. */
    private static JSONArray myTickets(State state, int userId) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject entity : state.rows("ticketEntities", "userId", userId)) {
            rows.put(new JSONObject()
                    .put("annualTicketEntityId", entity.getInt("annualTicketEntityId"))
                    .put("annualTicketEntityCode", entity.getString("annualTicketEntityCode"))
                    .put("annualTicketEntitySecretKey", entity.getString("annualTicketEntitySecretKey"))
                    .put("annualTicketName", ticketName(state, entity.getInt("annualTicketId")))
                    .put("realName", entity.optString("realName"))
                    .put("hasInfo", entity.has("realName") ? 1 : 0));
        }
        return rows;
    }

    /** Binds the ticket with this key to the user (or changes its holder); a ticket of another user is refused. */
    private static StubServer.Reply bind(State state, Request r) throws JSONException, StubServer.Refusal {
        int userId = r.integer("userId");
        if (state.find("users", "userId", userId) == null) {
            throw new StubServer.Refusal("请先登录");
        }
        JSONObject entity = state.find("ticketEntities", "annualTicketEntitySecretKey", r.string("annualTicketEntitySecretKey"));
        if (entity == null) {
            throw new StubServer.Refusal("年票密钥不正确");
        }
        if (entity.has("userId") && entity.getInt("userId") != userId) {
            throw new StubServer.Refusal("该年票已被他人绑定");
        }
        int gender = r.integer("gender");
        if (gender != 1 && gender != 2) {
            throw new StubServer.Refusal("性别不正确");
        }
        String realName = r.string("realName"), birthday = r.string("birthday"), phone = r.string("phoneNumber");
        String photo = r.string("headPhoto");
        entity.put("realName", realName).put("birthday", birthday).put("gender", gender).put("phoneNumber", phone)
                .put("headPhoto", StubServer.saveUpload(state, photo)).put("userId", userId);
        return new StubServer.Reply(null, "绑定成功");
    }

    private static StubServer.Reply holder(State state, Request r) throws JSONException, StubServer.Refusal {
        JSONObject entity = entity(state, r.integer("annualTicketEntityId"));
        if (!entity.has("realName")) {
            throw new StubServer.Refusal("该年票尚未录入持票人信息");
        }
        return new StubServer.Reply(new JSONObject().put("headPhoto", r.url(entity.getString("headPhoto")))
                .put("realName", entity.getString("realName")).put("birthday", entity.getString("birthday"))
                .put("gender", entity.getInt("gender")).put("phoneNumber", entity.getString("phoneNumber")), "");
    }

    /** The stadium's name and image on a row of the user's lists. */
    private static JSONObject stadiumRow(State state, Request r, int stadiumId) throws JSONException {
        JSONObject stadium = state.find("stadiums", "stadiumId", stadiumId);
        return new JSONObject().put("stadiumId", stadiumId).put("stadiumName", stadium.getString("stadiumName"))
                .put("stadiumImg", r.url(stadium.getString("stadiumImg")));
    }

    /** The visits of one ticket, as TicketListActivity shows them. */
    private static JSONArray tracks(State state, Request r, JSONObject entity) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject track : state.rows("tracks", "annualTicketEntityId", entity.getInt("annualTicketEntityId"))) {
            rows.put(stadiumRow(state, r, track.getInt("stadiumId")).put("trackId", track.getInt("trackId"))
                    .put("isComment", track.getInt("isComment")).put("createTime", track.getString("createTime")));
        }
        return rows;
    }

    /** The visits of all the user's tickets, newest first. */
    private static JSONArray trace(State state, Request r) throws JSONException, StubServer.Refusal {
        List<JSONObject> visits = new ArrayList<>();
        for (JSONObject entity : state.rows("ticketEntities", "userId", r.integer("userId"))) {
            String name = ticketName(state, entity.getInt("annualTicketId"));
            for (JSONObject track : state.rows("tracks", "annualTicketEntityId", entity.getInt("annualTicketEntityId"))) {
                visits.add(stadiumRow(state, r, track.getInt("stadiumId"))
                        .put("createTime", track.getString("createTime")).put("annualTicketName", name));
            }
        }
        visits.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
        return new JSONArray(visits);
    }

    /** The user's bookings, latest date first; status 1 while the date is still to come. */
    private static JSONArray appointments(State state, Request r) throws JSONException, StubServer.Refusal {
        String today = LocalDate.now().toString();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject booking : state.rows("appointments", "userId", r.integer("userId"))) {
            String date = booking.getString("createTime");
            rows.add(stadiumRow(state, r, booking.getInt("stadiumId")).put("appoiontmentTime", date)
                    .put("status", date.compareTo(today) >= 0 ? 1 : 0));
        }
        rows.sort((a, b) -> b.optString("appoiontmentTime").compareTo(a.optString("appoiontmentTime")));
        return new JSONArray(rows);
    }

    /** The user's orders of one status (1 unpaid, 2 paid), newest first. */
    private static JSONArray orders(State state, Request r) throws JSONException, StubServer.Refusal {
        int status = r.integer("status");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : state.rows("annualOrders", "userId", r.integer("userId"))) {
            if (order.getInt("status") == status) {
                rows.add(new JSONObject(order.toString())
                        .put("annualTicketName", ticketName(state, order.getInt("annualTicketId"))));
            }
        }
        rows.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
        return new JSONArray(rows);
    }

    /** The user's tickets that have a holder, who can be booked in. */
    private static JSONArray holders(State state, int userId) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject entity : state.rows("ticketEntities", "userId", userId)) {
            if (entity.has("realName")) {
                rows.put(new JSONObject().put("annualTicketEntityId", entity.getInt("annualTicketEntityId"))
                        .put("annualTicketEntityCode", entity.getString("annualTicketEntityCode")).put("realName", entity.getString("realName")));
            }
        }
        return rows;
    }

    /** Books the holders of the user's tickets (comma-joined ids) into the stadium on a day to come. */
    private static StubServer.Reply book(State state, Request r) throws JSONException, StubServer.Refusal {
        int userId = r.integer("userId");
        int stadiumId = StadiumEndpoints.stadium(state, r.integer("stadiumId")).getInt("stadiumId");
        LocalDate day;
        try {
            String[] ymd = r.string("createTime").split("-");
            day = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        } catch (RuntimeException e) {
            throw new StubServer.Refusal("预约日期不正确");
        }
        if (day.isBefore(LocalDate.now())) {
            throw new StubServer.Refusal("预约日期已过");
        }
        for (String id : r.string("ticketIds").split(",")) {
            JSONObject entity = state.find("ticketEntities", "annualTicketEntityId", id.trim());
            if (entity == null || entity.optInt("userId") != userId || !entity.has("realName")) {
                throw new StubServer.Refusal("预约人不正确");
            }
        }
        state.table("appointments").put(new JSONObject().put("appointmentId", state.nextId("appointments", "appointmentId"))
                .put("userId", userId).put("stadiumId", stadiumId).put("createTime", day.toString()).put("ticketIds", r.string("ticketIds")));
        return new StubServer.Reply(null, "预约成功");
    }

    private static double amount(Request r, String key) throws StubServer.Refusal {
        try {
            return Double.parseDouble(r.string(key));
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal("金额不正确");
        }
    }

    /** An unpaid order at the ticket's own price; a physical ticket (orderType 1) is sent to one of the user's addresses. */
    private static StubServer.Reply createOrder(State state, Request r) throws JSONException, StubServer.Refusal {
        int userId = BabyEndpoints.user(state, r.integer("userId")).getInt("userId");
        JSONObject ticket = StadiumEndpoints.ticket(state, r.integer("annualTicketId"));
        int count = r.integer("count"), orderType = r.integer("orderType");
        if (count < 1 || count > 99 || (orderType != 1 && orderType != 2)) {
            throw new StubServer.Refusal("订单参数不正确");
        }
        double price = amount(r, "price");
        if (Math.abs(price - ticket.getDouble("annualTicketPrice")) > 0.001) {
            throw new StubServer.Refusal("年票价格已变动，请重新下单");
        }
        JSONObject order = new JSONObject().put("userId", userId).put("annualTicketId", ticket.getInt("annualTicketId"))
                .put("orderType", orderType).put("count", count).put("price", price).put("status", 1).put("createTime", StadiumEndpoints.now());
        if (orderType == 1) {
            JSONObject address = state.find("addresses", "addressId", r.integer("shippingAddress", 0));
            if (address == null || address.getInt("userId") != userId) {
                throw new StubServer.Refusal("请选择收货地址");
            }
            order.put("shippingAddress", address.getInt("addressId"));
        }
        String orderId = String.format("A%s%05d", LocalDate.now().toString().replace("-", ""), state.table("annualOrders").length() + 1);
        state.table("annualOrders").put(order.put("orderId", orderId));
        return new StubServer.Reply(new JSONObject().put("orderId", orderId), "");
    }

    /** The payment service's notice: the order's whole amount was paid, so its tickets are issued to the buyer, once. */
    private static StubServer.Reply paid(State state, Request r) throws JSONException, StubServer.Refusal {
        JSONObject order = paidOrder(state, r, "annualOrders", "orderId", o -> o.optDouble("price") * o.optInt("count"));
        if (order != null) {
            for (int i = 0; i < order.getInt("count"); i++) {
                int id = state.nextId("ticketEntities", "annualTicketEntityId");
                state.table("ticketEntities").put(new JSONObject().put("annualTicketEntityId", id)
                        .put("annualTicketEntityCode", String.format("QC%04d", id))
                        .put("annualTicketEntitySecretKey", String.format("K%04X-%04d", RANDOM.nextInt(0x10000), id))
                        .put("annualTicketId", order.getInt("annualTicketId")).put("userId", order.getInt("userId")));
            }
        }
        return new StubServer.Reply(null, "success");
    }

    /**
     * The order of the table (its id under key) a payment service's notice names, whose whole amount
     * (total) was paid: now paid (status 2), or null when it was paid before.
     */
    static JSONObject paidOrder(State state, Request r, String table, String key, ToDoubleFunction<JSONObject> total)
            throws JSONException, StubServer.Refusal {
        JSONObject order = state.find(table, key, r.string("out_trade_no"));
        if (order == null) {
            throw new StubServer.Refusal("订单不存在");
        }
        if (Math.abs(amount(r, "total_fee") - total.applyAsDouble(order)) > 0.01) {
            throw new StubServer.Refusal("金额与订单不符");
        }
        return order.getInt("status") == 1 ? order.put("status", 2) : null;
    }
}
