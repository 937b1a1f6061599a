package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;

/**
 * The app's start (seed/launch.json): the boot page, the ad that App_Launch and App_Restart show
 * (table bootPages), and the released versions of the app that the update check reads (table appVersions).
 */
class LaunchEndpoints implements StubServer.Area {
    @Override
    public void register(StubServer server) {
        server.on("/appBootPage/getAppBootPageInfo", r -> bootPage(server.state, r));
        server.on("/appVersion/getLatestVersion", r -> latestVersion(server.state, r));
    }

    /** The release with the highest apkVersionNum, its APK as a URL on the host asked. */
    private static StubServer.Reply latestVersion(State state, Request request) throws JSONException, StubServer.Refusal {
        JSONObject latest = null;
        JSONArray versions = state.table("appVersions");
        for (int i = 0; i < versions.length(); i++) {
            JSONObject version = versions.getJSONObject(i);
            if (latest == null || version.getInt("apkVersionNum") > latest.getInt("apkVersionNum")) {
                latest = version;
            }
        }
        if (latest == null) {
            throw new StubServer.Refusal("暂无版本信息");
        }
        JSONObject data = new JSONObject(latest.toString());
        data.put("apkDownloadUrl", request.url(latest.getString("apk")));
        data.remove("apk");
        return new StubServer.Reply(data, "");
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
        if (current.has("image")) { // a page saved without its picture comes without bootPageUrl
            data.put("bootPageUrl", request.url(current.getString("image")));
        }
        data.put("bootPageActionType", current.getInt("bootPageActionType"));
        data.put("bootPageActionContent", current.getString("bootPageActionContent"));
        return new StubServer.Reply(data, "");
    }
}
