package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Cities: the book store's usable areas and the children's section's areas with their annual
 * tickets (tables areas and annualTickets in seed/city.json).
 */
class CityEndpoints implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getUsableArea/v1", r -> new StubServer.Reply(usableAreas(state), ""));
        server.on("/app/getAreaAndTicketId/v1", r -> areasAndTickets(state, r.integer("areaId", 0)));
    }

    private static JSONArray usableAreas(State state) throws JSONException {
        JSONArray usable = new JSONArray();
        for (JSONObject area : state.rows("areas", "bookStore", true)) {
            usable.put(new JSONObject().put("areaId", area.getInt("areaId")).put("areaName", area.getString("areaName")));
        }
        return usable;
    }

    /** The area of users who have not picked one: the first usable area. */
    static int defaultAreaId(State state) throws JSONException {
        return state.rows("areas", "bookStore", true).get(0).getInt("areaId");
    }

    /**
     * Without an areaId, each area that has annual tickets with its first ticket (the first is the
     * default); with one, every ticket of that area.
     */
    private static StubServer.Reply areasAndTickets(State state, int areaId) throws JSONException, StubServer.Refusal {
        JSONArray rows = new JSONArray();
        JSONArray areas = state.table("areas");
        for (int i = 0; i < areas.length(); i++) {
            JSONObject area = areas.getJSONObject(i);
            if (areaId != 0 && area.getInt("areaId") != areaId) {
                continue;
            }
            List<JSONObject> tickets = state.rows("annualTickets", "areaId", area.getInt("areaId"));
            for (JSONObject ticket : areaId == 0 && !tickets.isEmpty() ? tickets.subList(0, 1) : tickets) {
                rows.put(new JSONObject().put("areaId", area.getInt("areaId")).put("areaName", area.getString("areaName"))
                        .put("annualTicketId", ticket.getInt("annualTicketId"))
                        .put("annualTicketName", ticket.getString("annualTicketName")));
            }
        }
        if (areaId != 0 && state.find("areas", "areaId", areaId) == null) {
            throw new StubServer.Refusal("地区不存在");
        }
        return new StubServer.Reply(rows, "");
    }
}
