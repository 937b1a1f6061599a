package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The children's venues (tables stadiums, stadiumCategories, sareas, ticketStadiums, stadiumCarousels,
 * stadiumAdverts, ticketNews, stadiumComments and stadiumCollections in seed/ticket.json; the
 * annual tickets of seed/city.json): the stadium page, the annual ticket page with its filters,
 * search, a stadium's detail, its comments and the user's favourites.
 */
class StadiumEndpoints implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getCarouselList/v1", r -> carousel(state, r));
        // the stadium page: all the area's stadiums, whichever annual ticket is sent with it
        server.on("/app/getHomePageStadiumList/v1", r -> new StubServer.Reply(page(r, stadiumRows(state, r,
                inArea(state, r.integer("areaId")), 0)), ""));
        server.on("/app/getTicketInfo/v1", r -> ticketInfo(state, r));
        server.on("/app/getQueryList/v1", r -> queryList(state, r.integer("areaId")));
        server.on("/app/queryStadium/v1", r -> new StubServer.Reply(page(r, query(state, r)), ""));
        server.on("/app/getStadiumListByKeyWord/v1", r -> search(state, r));
        server.on("/app/getTicketInformation/v1", r -> news(state, r));
        server.on("/app/getStadiumDetail/v1", r -> detail(state, r));
        server.on("/app/getStadiumCommentList/v1", r -> new StubServer.Reply(page(r, comments(state, r)), ""));
        server.on("/app/addStadiumComment/v1", r -> addComment(state, r));
        server.on("/app/getMyStadiumComment/v1", r -> myComments(state, r));
        server.on("/app/addStadiumCollection/v1", r -> collect(state, r, true));
        server.on("/app/delCollectionStadium/v1", r -> collect(state, r, false));
        server.on("/app/getMyCollectionStadium/v1", r -> myCollection(state, r));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** The rows of page pageNo (from 1) of pageSize rows. */
    static JSONArray page(Request r, List<JSONObject> rows) throws StubServer.Refusal {
        if (r.integer("pageSize") < 1 || r.integer("pageNo") < 1) {
            throw new StubServer.Refusal("分页参数不正确");
        }
        return new JSONArray(BookEndpoints.cut(rows, r));
    }

    static JSONObject stadium(State state, int stadiumId) throws JSONException, StubServer.Refusal {
        JSONObject stadium = state.find("stadiums", "stadiumId", stadiumId);
        if (stadium == null) {
            throw new StubServer.Refusal("场馆不存在");
        }
        return stadium;
    }

    static JSONObject ticket(State state, int annualTicketId) throws JSONException, StubServer.Refusal {
        JSONObject ticket = state.find("annualTickets", "annualTicketId", annualTicketId);
        if (ticket == null) {
            throw new StubServer.Refusal("年票不存在");
        }
        return ticket;
    }

    private static List<JSONObject> inArea(State state, int areaId) throws JSONException {
        return state.rows("stadiums", "areaId", areaId);
    }

    /** A stadium as the lists show it; of those given, the ones the ticket covers (any ticket: 0). */
    private static List<JSONObject> stadiumRows(State state, Request r, List<JSONObject> stadiums, int annualTicketId) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject stadium : stadiums) {
            int id = stadium.getInt("stadiumId");
            if (annualTicketId != 0 && covers(state, annualTicketId, id) == null) {
                continue;
            }
            JSONObject category = state.find("stadiumCategories", "stadiumCategoryId", stadium.getInt("stadiumCategoryId"));
            rows.add(new JSONObject().put("stadiumId", id).put("stadiumName", stadium.getString("stadiumName"))
                    .put("stadiumImg", r.url(stadium.getString("stadiumImg"))).put("privilegeAmount", stadium.getDouble("privilegeAmount"))
                    .put("stadiumCategoryName", category.getString("stadiumCategoryName")));
        }
        return rows;
    }

    private static JSONObject covers(State state, int annualTicketId, int stadiumId) throws JSONException {
        for (JSONObject row : state.rows("ticketStadiums", "annualTicketId", annualTicketId)) {
            if (row.getInt("stadiumId") == stadiumId) {
                return row;
            }
        }
        return null;
    }

    /** Each table's rows of the area, with their images as URLs. */
    private static JSONArray ofArea(State state, Request r, String table, int areaId, String image) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject row : state.rows(table, "areaId", areaId)) {
            rows.put(new JSONObject(row.toString()).put(image, r.url(row.getString(image))));
        }
        return rows;
    }

    private static StubServer.Reply carousel(State state, Request r) throws JSONException, StubServer.Refusal {
        int areaId = r.integer("areaId");
        JSONArray news = new JSONArray();
        for (JSONObject item : state.rows("ticketNews", "areaId", areaId)) {
            news.put(new JSONObject().put("informationName", item.getString("informationName")));
        }
        return new StubServer.Reply(new JSONObject().put("informations", news)
                .put("carouserls", ofArea(state, r, "stadiumCarousels", areaId, "carouselImg"))
                .put("advers", ofArea(state, r, "stadiumAdverts", areaId, "advertisementImg")), "");
    }

    private static StubServer.Reply ticketInfo(State state, Request r) throws JSONException, StubServer.Refusal {
        JSONObject ticket = ticket(state, r.integer("annualTicketId"));
        JSONArray images = new JSONArray(), stadiums = new JSONArray();
        JSONArray paths = ticket.getJSONArray("images");
        for (int i = 0; i < paths.length(); i++) {
            images.put(new JSONObject().put("annualTicketImgId", i + 1).put("url", r.url(paths.getString(i))));
        }
        for (JSONObject row : state.rows("ticketStadiums", "annualTicketId", ticket.getInt("annualTicketId"))) {
            JSONObject stadium = stadium(state, row.getInt("stadiumId"));
            stadiums.put(stadiumRows(state, r, Collections.singletonList(stadium), 0).get(0)
                    .put("index", String.valueOf(stadiums.length() + 1)).put("privilegeCount", row.getString("privilegeCount")));
        }
        return new StubServer.Reply(new JSONObject().put("annualTicketName", ticket.getString("annualTicketName"))
                .put("annualTicketDetail", ticket.getString("annualTicketDetail")).put("images", images).put("stadiums", stadiums), "");
    }

    /** The categories of the area's stadiums and the area's districts. */
    private static StubServer.Reply queryList(State state, int areaId) throws JSONException {
        JSONArray categories = new JSONArray(), districts = new JSONArray();
        List<Integer> seen = new ArrayList<>();
        for (JSONObject stadium : inArea(state, areaId)) {
            int id = stadium.getInt("stadiumCategoryId");
            if (!seen.contains(id)) {
                seen.add(id);
                categories.put(state.find("stadiumCategories", "stadiumCategoryId", id));
            }
        }
        for (JSONObject district : state.rows("sareas", "areaId", areaId)) {
            districts.put(new JSONObject().put("sareaId", district.getInt("sareaId")).put("sareaName", district.getString("sareaName")));
        }
        return new StubServer.Reply(new JSONObject().put("category", categories).put("area", districts), "");
    }

    /** The ticket's stadiums, of one district and one category where those are not 0. */
    private static List<JSONObject> query(State state, Request r) throws JSONException, StubServer.Refusal {
        JSONObject ticket = ticket(state, r.integer("annualTicketId"));
        int sareaId = r.integer("sareaId", 0), categoryId = r.integer("stadiumCategoryId", 0);
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject stadium : inArea(state, ticket.getInt("areaId"))) {
            if ((sareaId == 0 || stadium.getInt("sareaId") == sareaId) && (categoryId == 0 || stadium.getInt("stadiumCategoryId") == categoryId)) {
                chosen.add(stadium);
            }
        }
        return stadiumRows(state, r, chosen, ticket.getInt("annualTicketId"));
    }

    private static StubServer.Reply search(State state, Request r) throws JSONException, StubServer.Refusal {
        String keyWord = r.string("keyWord");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject stadium : inArea(state, r.integer("areaId"))) {
            if (stadium.getString("stadiumName").contains(keyWord)) {
                found.add(stadium);
            }
        }
        return new StubServer.Reply(new JSONArray(stadiumRows(state, r, found, 0)), "");
    }

    private static StubServer.Reply news(State state, Request r) throws JSONException, StubServer.Refusal {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = ofArea(state, r, "ticketNews", r.integer("areaId"), "informationSurface");
        for (int i = 0; i < all.length(); i++) {
            rows.add(all.getJSONObject(i));
        }
        rows.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
        return new StubServer.Reply(page(r, rows), "");
    }

    /** The stadium, whether the user keeps it as a favourite and the user's next booking there. */
    private static StubServer.Reply detail(State state, Request r) throws JSONException, StubServer.Refusal {
        JSONObject stadium = stadium(state, r.integer("stadiumId"));
        int userId = r.integer("userId", 0);
        JSONObject row = stadiumRows(state, r, Collections.singletonList(stadium), 0).get(0);
        for (String key : new String[]{"stadiumIntro", "stadiumAddress", "stadiumPhoneNum", "regulations", "stadiumDetail", "isNeedAppointment"}) {
            row.put(key, stadium.get(key));
        }
        String booked = null, today = LocalDate.now().toString();
        for (JSONObject booking : state.rows("appointments", "userId", userId)) {
            String date = booking.getString("createTime");
            if (booking.getInt("stadiumId") == stadium.getInt("stadiumId") && date.compareTo(today) >= 0 && (booked == null || date.compareTo(booked) < 0)) {
                booked = date;
            }
        }
        row.put("isAppoiontment", booked == null ? 0 : 1).put("appoiontmentTime", booked == null ? "" : booked)
                .put("isCollection", collection(state, userId, stadium.getInt("stadiumId")) == null ? 0 : 1);
        return new StubServer.Reply(row, "");
    }

    /** The stadium's comments, newest first, with their writers; avatars as paths under /file. */
    private static List<JSONObject> comments(State state, Request r) throws JSONException, StubServer.Refusal {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject comment : state.rows("stadiumComments", "stadiumId", stadium(state, r.integer("stadiumId")).getInt("stadiumId"))) {
            JSONObject user = state.find("users", "userId", comment.getInt("userId"));
            JSONArray images = new JSONArray(), paths = comment.getJSONArray("images");
            for (int i = 0; i < paths.length(); i++) {
                images.put(new JSONObject().put("url", r.url(paths.getString(i))));
            }
            rows.add(new JSONObject().put("headPortrait", user.optString("headPortrait")).put("nickname", user.optString("nickname"))
                    .put("commentContent", comment.getString("commentContent")).put("createTime", comment.getString("createTime"))
                    .put("stadiumCommentStarLevel", comment.getInt("stadiumCommentStarLevel")).put("images", images));
        }
        rows.sort((a, b) -> b.optString("createTime").compareTo(a.optString("createTime")));
        return rows;
    }

    /** A comment on one visit (track), once; its pictures come as comma-joined Base64. */
    private static StubServer.Reply addComment(State state, Request r) throws JSONException, StubServer.Refusal {
        JSONObject track = state.find("tracks", "trackId", r.integer("trackId"));
        if (track == null) {
            throw new StubServer.Refusal("游玩记录不存在");
        }
        if (track.getInt("isComment") == 1) {
            throw new StubServer.Refusal("该次游玩已评价");
        }
        int star = r.integer("stadiumCommentStarLevel");
        if (star < 1 || star > 5) {
            throw new StubServer.Refusal("请给场馆打分");
        }
        JSONArray images = new JSONArray();
        if (!r.string("images", "").isEmpty()) {
            for (String picture : r.string("images").split(",")) {
                images.put(StubServer.saveUpload(state, picture));
            }
        }
        JSONObject entity = state.find("ticketEntities", "annualTicketEntityId", track.getInt("annualTicketEntityId"));
        state.table("stadiumComments").put(new JSONObject().put("stadiumCommentId", state.nextId("stadiumComments", "stadiumCommentId"))
                .put("stadiumId", track.getInt("stadiumId")).put("trackId", track.getInt("trackId")).put("userId", entity.getInt("userId"))
                .put("commentContent", r.string("commentContent")).put("stadiumCommentStarLevel", star).put("images", images)
                .put("createTime", now()));
        track.put("isComment", 1);
        return new StubServer.Reply(null, "评价成功");
    }

    private static StubServer.Reply myComments(State state, Request r) throws JSONException, StubServer.Refusal {
        JSONArray rows = new JSONArray();
        for (JSONObject comment : state.rows("stadiumComments", "userId", BabyEndpoints.user(state, r.integer("userId")).getInt("userId"))) {
            JSONObject stadium = stadium(state, comment.getInt("stadiumId"));
            JSONArray urls = new JSONArray(), paths = comment.getJSONArray("images");
            for (int i = 0; i < paths.length(); i++) {
                urls.put(r.url(paths.getString(i)));
            }
            rows.put(new JSONObject().put("stadiumName", stadium.getString("stadiumName")).put("stadiumImg", r.url(stadium.getString("stadiumImg")))
                    .put("commentContent", comment.getString("commentContent")).put("stadiumCommentStarLevel", comment.getInt("stadiumCommentStarLevel"))
                    .put("url", urls));
        }
        return new StubServer.Reply(rows, "");
    }

    private static JSONObject collection(State state, int userId, int stadiumId) throws JSONException {
        for (JSONObject row : state.rows("stadiumCollections", "userId", userId)) {
            if (row.getInt("stadiumId") == stadiumId) {
                return row;
            }
        }
        return null;
    }

    /** Adds the stadium to the user's favourites, or takes it out. */
    private static StubServer.Reply collect(State state, Request r, boolean add) throws JSONException, StubServer.Refusal {
        int userId = BabyEndpoints.user(state, r.integer("userId")).getInt("userId");
        int stadiumId = stadium(state, r.integer("stadiumId")).getInt("stadiumId");
        JSONObject row = collection(state, userId, stadiumId);
        if (add == (row != null)) {
            throw new StubServer.Refusal(add ? "已收藏该场馆" : "未收藏该场馆");
        }
        JSONArray all = state.table("stadiumCollections");
        if (add) {
            all.put(new JSONObject().put("userId", userId).put("stadiumId", stadiumId).put("createTime", now()));
        } else {
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i) == row) {
                    all.remove(i);
                }
            }
        }
        return new StubServer.Reply(null, add ? "收藏成功" : "已取消收藏");
    }

    private static StubServer.Reply myCollection(State state, Request r) throws JSONException, StubServer.Refusal {
        JSONArray rows = new JSONArray();
        for (JSONObject row : state.rows("stadiumCollections", "userId", BabyEndpoints.user(state, r.integer("userId")).getInt("userId"))) {
            JSONObject stadium = stadium(state, row.getInt("stadiumId"));
            rows.put(new JSONObject().put("stadiumId", stadium.getInt("stadiumId")).put("stadiumName", stadium.getString("stadiumName"))
                    .put("stadiumImg", r.url(stadium.getString("stadiumImg"))).put("stadiumIntro", stadium.getString("stadiumIntro"))
                    .put("createTime", row.getString("createTime")));
        }
        return new StubServer.Reply(rows, "");
    }
}
