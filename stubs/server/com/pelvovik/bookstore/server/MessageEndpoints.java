package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages (table messages in seed/message.json): each is of a kind, its location (1 system, 2
 * books, 3 parent and child), and goes to one user or, with userId 0, to every user.
 */
class MessageEndpoints implements StubServer.Area {
    static final int KINDS = 3;

    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getMessageNumByType/v1", r -> counts(state, r.integer("userId")));
        server.on("/app/getMessageListByType/v1", r -> list(state, r.integer("userId"), r.integer("location")));
    }

    private static JSONArray of(State state, int userId, int location) throws JSONException {
        JSONArray mine = new JSONArray();
        JSONArray all = state.table("messages");
        for (int i = 0; i < all.length(); i++) {
            JSONObject message = all.getJSONObject(i);
            int to = message.getInt("userId");
            if ((to == 0 || to == userId) && message.getInt("location") == location) {
                mine.put(message);
            }
        }
        return mine;
    }

    /** How many messages of each kind, in the order of their locations. */
    private static StubServer.Reply counts(State state, int userId) throws StubServer.Refusal, JSONException {
        BabyEndpoints.user(state, userId);
        JSONArray counts = new JSONArray();
        for (int location = 1; location <= KINDS; location++) {
            counts.put(new JSONObject().put("location", location).put("num", of(state, userId, location).length()));
        }
        return new StubServer.Reply(counts, "");
    }

    private static StubServer.Reply list(State state, int userId, int location) throws StubServer.Refusal, JSONException {
        BabyEndpoints.user(state, userId);
        if (location < 1 || location > KINDS) {
            throw new StubServer.Refusal("消息类型不正确");
        }
        return new StubServer.Reply(of(state, userId, location), "");
    }
}
