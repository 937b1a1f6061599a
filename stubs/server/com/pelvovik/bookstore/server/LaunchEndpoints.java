package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;

/** The boot page (the ad that App_Launch and App_Restart show), table bootPages in seed/launch.json. */
class LaunchEndpoints implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        server.on("/appBootPage/getAppBootPageInfo", r -> bootPage(server.state, r));
    }

    /** The page running today that started last, or data null when none runs. */
    private static StubServer.Reply bootPage(State state, Request request) throws JSONException {
        String today = LocalDate.now().toString();
        JSONObject current = null;
        JSONArray pages = state.table("bootPages");
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.getJSONObject(i);
            String start = page.getString("startDate");
            if (start.compareTo(today) <= 0 && page.getString("endDate").compareTo(today) >= 0
                    && (current == null || start.compareTo(current.getString("startDate")) > 0)) {
                current = page;
            }
        }
        if (current == null) {
            return new StubServer.Reply(null, "");
        }
        JSONObject data = new JSONObject();
        data.put("bootPageUrl", request.url(current.getString("image")));
        data.put("bootPageActionType", current.getInt("bootPageActionType"));
        data.put("bootPageActionContent", current.getString("bootPageActionContent"));
        return new StubServer.Reply(data, "");
    }
}
