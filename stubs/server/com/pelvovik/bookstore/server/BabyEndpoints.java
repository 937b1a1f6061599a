package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Babies and the schools they go to (tables regions, kindergartens, classes and babies in
 * seed/baby.json). A user's default baby gives the user's kindergarten (users.kindergartenId),
 * which the library pages read through getIdsByUserId.
 */
class BabyEndpoints implements StubServer.Area {
    private static final String[] FIELDS = {"babyName", "birthday", "parentCellPhone"};
    private static final String[] NUMBERS = {"gender", "kindergartenId", "classId", "kinship"};

    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getArea/v1", r -> new StubServer.Reply(list(state, "regions", "pid", r.integer("pid")), ""));
        server.on("/app/getKindergartenListByAreaId/v1", r -> new StubServer.Reply(list(state, "kindergartens", "areaId", r.integer("areaId")), ""));
        server.on("/app/getClassListByKindergartenId/v1", r -> new StubServer.Reply(list(state, "classes", "kindergartenId", r.integer("kindergartenId")), ""));
        server.on("/app/getBabyListByUserId/v1", r -> babies(state, r));
        server.on("/app/getBabyInfoById/v1", r -> new StubServer.Reply(show(state, r, baby(state, r.integer("babyId"))), ""));
        server.on("/app/addBabyInfo/v1", r -> save(state, r, new JSONObject().put("babyId", state.nextId("babies", "babyId"))
                .put("userId", user(state, r.integer("userId")).getInt("userId")).put("isDefault", 0)));
        server.on("/app/updateBabyInfo/v1", r -> save(state, r, baby(state, r.integer("babyId"))));
        server.on("/app/deleteBabyInfo/v1", r -> delete(state, r.integer("babyId")));
        server.on("/app/setDefaultBaby/v1", r -> setDefault(state, baby(state, r.integer("babyId"))));
    }

    private static JSONArray list(State state, String table, String key, int value) throws JSONException {
        return new JSONArray(state.rows(table, key, value));
    }

    static JSONObject user(State state, int userId) throws StubServer.Refusal, JSONException {
        JSONObject user = state.find("users", "userId", userId);
        if (user == null) {
            throw new StubServer.Refusal("用户不存在");
        }
        return user;
    }

    private static JSONObject baby(State state, int babyId) throws StubServer.Refusal, JSONException {
        JSONObject baby = state.find("babies", "babyId", babyId);
        if (baby == null) {
            throw new StubServer.Refusal("宝宝不存在");
        }
        return baby;
    }

    /** A baby as the app reads it: its school and class by name, its photo as a full URL. */
    static JSONObject show(State state, Request request, JSONObject baby) throws JSONException {
        JSONObject kindergarten = state.find("kindergartens", "kindergartenId", baby.getInt("kindergartenId"));
        JSONObject kindergartenClass = state.find("classes", "kindergartenClassId", baby.getInt("classId"));
        return new JSONObject(baby.toString()).put("babyHeadPortrait", request.url(baby.getString("babyHeadPortrait")))
                .put("kindergartenName", kindergarten == null ? "" : kindergarten.getString("kindergartenName"))
                .put("className", kindergartenClass == null ? "" : kindergartenClass.getString("className"));
    }

    private static StubServer.Reply babies(State state, Request request) throws StubServer.Refusal, JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject baby : state.rows("babies", "userId", request.integer("userId"))) {
            rows.put(show(state, request, baby));
        }
        return new StubServer.Reply(rows, "");
    }

    /** Add or edit: the class must belong to the kindergarten; a user's first baby is the default. */
    private static StubServer.Reply save(State state, Request request, JSONObject baby) throws StubServer.Refusal, JSONException {
        for (String field : FIELDS) {
            baby.put(field, request.string(field));
        }
        for (String number : NUMBERS) {
            baby.put(number, request.integer(number));
        }
        JSONObject kindergartenClass = state.find("classes", "kindergartenClassId", baby.getInt("classId"));
        if (kindergartenClass == null || kindergartenClass.getInt("kindergartenId") != baby.getInt("kindergartenId")) {
            throw new StubServer.Refusal("学校或班级不存在");
        }
        baby.put("babyHeadPortrait", StubServer.saveUpload(state, request.string("babyHeadPortrait")));
        boolean added = state.find("babies", "babyId", baby.getInt("babyId")) == null;
        if (added) {
            state.table("babies").put(baby);
        }
        if (added && state.rows("babies", "userId", baby.getInt("userId")).size() == 1 || baby.getInt("isDefault") == 1) {
            setDefault(state, baby);
        }
        return new StubServer.Reply(null, added ? "添加成功" : "保存成功");
    }

    /** Deleting the default baby makes the user's next baby the default (or leaves no kindergarten). */
    private static StubServer.Reply delete(State state, int babyId) throws StubServer.Refusal, JSONException {
        JSONObject baby = baby(state, babyId);
        JSONArray all = state.table("babies");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i) == baby) {
                all.remove(i);
            }
        }
        if (baby.getInt("isDefault") == 1) {
            List<JSONObject> left = state.rows("babies", "userId", baby.getInt("userId"));
            if (left.isEmpty()) {
                user(state, baby.getInt("userId")).put("kindergartenId", 0);
            } else {
                setDefault(state, left.get(0));
            }
        }
        return new StubServer.Reply(null, "删除成功");
    }

    private static StubServer.Reply setDefault(State state, JSONObject baby) throws StubServer.Refusal, JSONException {
        for (JSONObject sibling : state.rows("babies", "userId", baby.getInt("userId"))) {
            sibling.put("isDefault", sibling == baby ? 1 : 0);
        }
        user(state, baby.getInt("userId")).put("kindergartenId", baby.getInt("kindergartenId"));
        return new StubServer.Reply(null, "设置成功");
    }
}
