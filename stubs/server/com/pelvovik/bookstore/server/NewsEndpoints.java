package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The home page of an area and the news (seed/books.json): its adverts (the first two), carousel
 * and news titles; the news list, newest first and paged; news by keyword; a news or help page's
 * address. Adverts of area 0 are shown on book pages only.
 */
class NewsEndpoints implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getAdvertisementInfoList/v1", r -> home(state, r.integer("areaId")));
        server.on("/app/getInformationList/v1", r -> list(state, r));
        server.on("/app/getInformationNameByKeyWord/v1", r -> byKeyWord(state, r.string("keyWord"), r.integer("areaId")));
        server.on("/app/getInformationTextURL/v1", r -> newsPage(state, r));
        server.on("/app/getHelpCenterInformationURL/v1", r -> helpPage(state, r));
    }

    private static List<JSONObject> news(State state, int areaId) throws JSONException {
        List<JSONObject> news = state.rows("news", "areaId", areaId);
        news.sort(Comparator.comparing((JSONObject n) -> n.optString("createTime")).reversed());
        return news;
    }

    private static StubServer.Reply home(State state, int areaId) throws JSONException {
        List<JSONObject> adverts = state.rows("adverts", "areaId", areaId);
        JSONArray titles = new JSONArray();
        for (JSONObject news : news(state, areaId)) {
            titles.put(new JSONObject().put("informationId", news.getInt("informationId")).put("informationName", news.getString("informationName")));
        }
        JSONObject home = new JSONObject().put("advers", new JSONArray(adverts.subList(0, Math.min(2, adverts.size()))))
                .put("informations", titles).put("carouserls", new JSONArray(state.rows("carousels", "areaId", areaId)));
        return new StubServer.Reply(home, "");
    }

    private static StubServer.Reply list(State state, Request r) throws StubServer.Refusal, JSONException {
        return new StubServer.Reply(new JSONArray(BookEndpoints.cut(news(state, r.integer("areaId")), r)), "");
    }

    private static StubServer.Reply byKeyWord(State state, String keyWord, int areaId) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject news : news(state, areaId)) {
            if (news.getString("informationName").contains(keyWord)) {
                found.put(new JSONObject().put("informationId", news.getInt("informationId")).put("informationName", news.getString("informationName")));
            }
        }
        return new StubServer.Reply(found, "");
    }

    /** The page of a news item, and whether the user (0 for a guest) has collected it. */
    private static StubServer.Reply newsPage(State state, Request r) throws StubServer.Refusal, JSONException {
        int id = r.integer("informationId");
        if (state.find("news", "informationId", id) == null) {
            throw new StubServer.Refusal("资讯不存在");
        }
        int collected = BookEndpoints.collected(state, r.integer("userId", 0), 2, id) ? 1 : 0;
        return new StubServer.Reply(new JSONObject().put("url", r.url("/file/page.html?news=" + id)).put("isCollection", collected), "");
    }

    private static StubServer.Reply helpPage(State state, Request r) throws StubServer.Refusal, JSONException {
        int id = r.integer("informationId");
        if (state.find("helps", "informationId", id) == null) {
            throw new StubServer.Refusal("帮助不存在");
        }
        return new StubServer.Reply(new JSONObject().put("url", r.url("/file/page.html?help=" + id)), "");
    }
}
