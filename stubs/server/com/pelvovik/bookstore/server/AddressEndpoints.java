package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's postal addresses (table addresses in seed/address.json). A user's first address is the
 * default; setting another default clears the old one.
 */
class AddressEndpoints implements StubServer.Area {
    private static final String[] FIELDS = {"consignerName", "consignerPhone", "detailedAddress", "postcode"};

    @Override
    public void register(StubServer server) {
        State state = server.state;
        server.on("/app/getMyAddressList/v1", r -> new StubServer.Reply(new JSONArray(state.rows("addresses", "userId",
                BabyEndpoints.user(state, r.integer("userId")).getInt("userId"))), ""));
        server.on("/app/addOneAddress/v1", r -> add(state, r));
        server.on("/app/updateAddressByIdAndUserId/v1", r -> {
            fill(address(state, r.integer("addressId")), r);
            return new StubServer.Reply(null, "保存成功");
        });
        server.on("/app/updateDefaultAddress/v1", r -> setDefault(state, r.integer("userId"), address(state, r.integer("addressId"))));
        server.on("/app/delOneAdress/v1", r -> delete(state, address(state, r.integer("addressId"))));
    }

    private static JSONObject address(State state, int addressId) throws StubServer.Refusal, JSONException {
        JSONObject address = state.find("addresses", "addressId", addressId);
        if (address == null) {
            throw new StubServer.Refusal("地址不存在");
        }
        return address;
    }

    private static void fill(JSONObject address, Request request) throws StubServer.Refusal, JSONException {
        for (String field : FIELDS) {
            address.put(field, request.string(field));
        }
    }

    private static StubServer.Reply add(State state, Request request) throws StubServer.Refusal, JSONException {
        int userId = BabyEndpoints.user(state, request.integer("userId")).getInt("userId");
        JSONObject address = new JSONObject().put("addressId", state.nextId("addresses", "addressId")).put("userId", userId)
                .put("isDefault", state.rows("addresses", "userId", userId).isEmpty() ? 1 : 0);
        fill(address, request);
        state.table("addresses").put(address);
        return new StubServer.Reply(null, "添加成功");
    }

    private static StubServer.Reply setDefault(State state, int userId, JSONObject address) throws StubServer.Refusal, JSONException {
        if (address.getInt("userId") != userId) {
            throw new StubServer.Refusal("地址不存在");
        }
        for (JSONObject other : state.rows("addresses", "userId", userId)) {
            other.put("isDefault", other == address ? 1 : 0);
        }
        return new StubServer.Reply(null, "设置成功");
    }

    private static StubServer.Reply delete(State state, JSONObject address) throws JSONException {
        JSONArray all = state.table("addresses");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i) == address) {
                all.remove(i);
            }
        }
        return new StubServer.Reply(null, "删除成功");
    }
}
