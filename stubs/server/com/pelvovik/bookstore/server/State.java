package com.pelvovik.bookstore.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The server's data: named tables of JSON rows, filled from every seed/*.json file (each an object
 * of tables) on reset. Endpoints read and change the rows in place.
 */
class State {
    private final File seed;
    private final Map<String, JSONArray> tables = new HashMap<>();

    State(File seed) {
        this.seed = seed;
    }

    synchronized void reset() {
        tables.clear();
        File[] files = seed.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("no seed data in " + seed.getAbsolutePath());
        }
        Arrays.sort(files);
        try {
            for (File file : files) {
                JSONObject tablesOfArea = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> names = tablesOfArea.keys(); names.hasNext(); ) {
                    String name = names.next();
                    tables.put(name, tablesOfArea.getJSONArray(name));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad seed data in " + seed.getAbsolutePath(), e);
        }
    }

    JSONArray table(String name) {
        JSONArray table = tables.get(name);
        if (table == null) {
            tables.put(name, table = new JSONArray());
        }
        return table;
    }

    /** Puts other rows in place of a table's (tests change the seed data this way). */
    synchronized void replace(String name, JSONArray rows) {
        tables.put(name, rows);
    }

    /** The rows of a table whose key holds the value (compared as text). */
    List<JSONObject> rows(String table, String key, Object value) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = table(table);
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (String.valueOf(value).equals(row.optString(key, null))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose key holds the value, or null. */
    JSONObject find(String table, String key, Object value) throws JSONException {
        List<JSONObject> rows = rows(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the largest id in the table. */
    int nextId(String table, String key) throws JSONException {
        int max = 0;
        JSONArray all = table(table);
        for (int i = 0; i < all.length(); i++) {
            max = Math.max(max, all.getJSONObject(i).optInt(key));
        }
        return max + 1;
    }
}
