/*
 * Extends `org.json.JSONObject` with overloads that take an Android string resource id as the key.
 * Each overload turns the id into the key text with `AndroidUtil.getString`, then calls the base
 * method. A `JSONException` is caught and printed, and the call returns a fallback instead: null
 * for strings, arrays and objects, -1 for numbers, false for booleans. The constructors pass
 * straight through to the base class.
 */
package com.sl.lib.android.data;

import com.sl.lib.android.AndroidUtil;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class JSONObject extends org.json.JSONObject{
    public JSONObject() {
        super();
    }

    public JSONObject(Map copyFrom) {
        super(copyFrom);
    }

    public JSONObject(JSONTokener readFrom) throws JSONException {
        super(readFrom);
    }

    public JSONObject(String json) throws JSONException {
        super(json);
    }

    public JSONObject(org.json.JSONObject copyFrom, String[] names) throws JSONException {
        super(copyFrom, names);
    }

    public String getString(int tag) {
        try {
            return super.getString(AndroidUtil.getString(tag));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONArray getJSONArray(int tag) {
        try {
            return super.getJSONArray(AndroidUtil.getString(tag));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject getJSONObject(int tag) {
        try {
            org.json.JSONObject json = super.getJSONObject(AndroidUtil.getString(tag));
            // Parses the nested object again from its text so that the caller gets this subclass
            // with its id-keyed accessors. The result is a copy, so changing it does not change
            // the parent.
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getInt(int tag) {
        try {
            return super.getInt(AndroidUtil.getString(tag));
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key and a stored value of -1 both give -1, so callers cannot tell them
            // apart from the result alone.
            return -1;
        }
    }

    public boolean getBoolean(int tag) {
        try {
            return super.getBoolean(AndroidUtil.getString(tag));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public Long getLong(int tag) {
        try {
            return super.getLong(AndroidUtil.getString(tag));
        } catch (JSONException e) {
            e.printStackTrace();
            // Same fallback as `getInt`: -1 stands both for "missing" and for a real -1.
            return -1l;
        }
    }

    /**
     * A failed put is only printed, so the caller gets no sign that the value was not stored.
     */
    public void put(int tag, String value) {
            try {
                super.put(AndroidUtil.getString(tag), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    public void put(int tag, Object value) {
            try {
                super.put(AndroidUtil.getString(tag), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }
}
