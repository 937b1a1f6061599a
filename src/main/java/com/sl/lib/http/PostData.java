/*
 * Builds request parameters as a string-to-string map. Keys can be literal strings or string
 * resource ids resolved through AndroidUtil. Entries come from single puts or from merging another
 * map. The result is read back as the live map or as flat text. Every put mutates whichever map
 * the instance currently holds and returns this for chaining.
 */
package com.sl.lib.http;

import com.sl.lib.android.AndroidUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * post data construction tool
 */
public class PostData {

    private Map<String, String> map;

    public PostData() {
        map = new HashMap<String, String>();
    }

    /**
     * The given map is adopted as the backing store rather than copied, so later puts also change
     * the caller's map.
     */
    public PostData(Map map) {
        putFromMap(map);
    }

    /**
     * This replaces the whole backing map. Entries added earlier are not carried over.
     */
    public PostData putFromMap(Map map) {
        this.map = map;
        return this;
    }


    public PostData put(String key, String value) {
        map.put(key, value);
        return this;
    }


    public PostData put(int key_id, String name) {
        map.put(AndroidUtil.getString(key_id), name);
        return this;
    }

    /**
     * Copies each entry into the current map, overwriting equal keys. A null argument adds
     * nothing.
     */
    public PostData put(Map<String, String> stringStringMap) {
        if (stringStringMap != null) {
            for (String key : stringStringMap.keySet()) {
                map.put(key, stringStringMap.get(key));
            }
        }
        return this;
    }

    public void putFromJSONBoject(JSONObject object) {
    }

    /**
     * Returns null when the resolved key is absent.
     */
    public String get(int key_id) {
        if (map.containsKey(AndroidUtil.getString(key_id)))
            return map.get(AndroidUtil.getString(key_id)).toString();
        return null;
    }

    public Map<String, String> toMap() {
        return map;
    }

    /**
     * Pairs are joined with no separator, in HashMap iteration order. For example, {a=1, b=2} can
     * print as "a=1b=2".
     */
    public String toString() {
        String result = "";
        for (String key : map.keySet()) {
            result += (key + "=" + map.get(key));
        }
        return result;
    }

}
