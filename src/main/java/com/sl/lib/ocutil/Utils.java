/*
 * Converts HashMaps and JSONObject values into org.json structures. JSON errors on individual
 * entries are printed, and those entries are skipped.
 */
package com.sl.lib.ocutil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * A null map returns null rather than an empty object. Every key is cast to String, so a map
     * with a non-String key throws ClassCastException.
     */
    public static JSONObject map2json(HashMap map){
        if(map == null){
            return null;
        }
        JSONObject json = new JSONObject();
        for(Iterator s = map.keySet().iterator();s.hasNext();){
            String k = (String) s.next();
            try {
                json.put(k,map.get(k));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Wraps the single value stored under key in a new one-element array. The map must be
     * non-null.
     */
    public static JSONArray getJSONArray(HashMap map,String key){
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(map.get(key));
        return jsonArray;
    }

    /**
     * opt returns null for a missing key instead of throwing.
     */
    public static JSONArray getJSONArray(JSONObject json,String key){
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(json.opt(key));
        return jsonArray;
    }

}
