package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's annual tickets (tables ticketEntities, tracks, appointments, annualOrders and stadiums
 * in seed/ticket.json; ticket names from annualTickets): the tickets and their holders, binding a
 * ticket by its secret key, the visits (tracks), the bookings and the orders.
 */
class TicketEndpoints implements StubServer.Area {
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
}
