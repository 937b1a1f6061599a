/*
 * Holds one item view together with the HashMap of data bound to it. Typed getters read fields
 * from that map, and the int overloads first turn a string resource id into the key via
 * AndroidUtil.getString. When a click listener is supplied, the holder dims the item while pressed
 * and reports clicks with its current position, which setMap updates on each bind. The
 * setText-style helpers cast the view found by id to the expected widget type.
 */
package com.sl.lib.android.adapter;

import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sl.lib.android.AndroidUtil;
import com.sl.lib.object.OCList;
import com.sl.lib.ocutil.Utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
    private View view;
    private HashMap map;
    private int position;
    private OnItemClickListener onItemClickListener;

    /**
     * Returns null when the field is missing, otherwise the value's toString.
     */
    public String getString(String field) {
        String str = null;
        if (map.containsKey(field)) {
            str = map.get(field).toString();
        }
        return str;
    }

    public String getString(int resId) {
        return getString(AndroidUtil.getString(resId));
    }


    public int getInt(int resId) {
        return getInt(AndroidUtil.getString(resId));
    }

    public boolean getBoolean(String field) {
        if (map.containsKey(field)) return (boolean) map.get(field);
        return false;
    }

    /**
     * Uses two sentinels: -1 when the field is absent and -100 when it is present but null. Other
     * values are converted through toString and AndroidUtil.string2int.
     */
    public int getInt(String field) {
        int data = -1;
        if (map.containsKey(field)) {
            if (map.get(field) == null) {
                data = -100;
            } else {
                data = AndroidUtil.string2int(map.get(field).toString());
            }
        }
        return data;
    }

    /**
     * A missing or null field gives 0. A Number value is converted with longValue, so a stored 3.9
     * becomes 3.
     */
    public long getLong(String field) {
        Object value = map.get(field);
        if (value == null) return 0;
        return value instanceof Number ? ((Number) value).longValue() : (long) value;
    }

    public double getDouble(int resId) {
        return getDouble(AndroidUtil.getString(resId));
    }

    /**
     * Missing and null fields both give 0, unlike getInt's separate sentinels.
     */
    public double getDouble(String field) {
        double data = 0;
        if (map.containsKey(field)) {
            if (map.get(field) != null) data = AndroidUtil.string2double(map.get(field).toString());
        }
        return data;
    }


    public JSONObject getJSONObject() {
        return Utils.map2json(map);
    }

    /**
     * Builds a fresh OCList from the JSON array under field on every call.
     */
    public OCList getList(String field) {
        return new OCList().addItemFromJSONArray(getJSONArray(field));
    }

    public JSONArray getJSONArray(String field) {
        return Utils.getJSONArray(map, field);
    }


    public HashMap getMap() {
        return map;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }


    /**
     * RecyclerAdapter calls this on each bind; the new position is what the click handler reports
     * next.
     */
    public void setMap(HashMap map, int position) {
        this.map = map;
        this.position = position;
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

    public void put(int rdField, Object value) {
        map.put(AndroidUtil.getString(rdField), value);
    }

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        init(itemView, null, null);
    }

    public ViewHolder(@NonNull View itemView, HashMap map) {
        super(itemView);
        init(itemView, map, null);
    }

    public ViewHolder(@NonNull View itemView, HashMap map, OnItemClickListener onItemClickListener, int position) {
        super(itemView);
        this.position = position;
        init(itemView, map, onItemClickListener);
    }

    public ViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener, int position) {
        super(itemView);
        this.position = position;
        init(itemView, null, onItemClickListener);
    }

    /**
     * A null map becomes an empty HashMap, so the getters and put always have a map. Touch and
     * click handlers are set only when a listener is given. The click lambda reads the position
     * field at click time, not at construction.
     */
    private void init(View view, HashMap map, OnItemClickListener onItemClickListener) {
        this.view = view;
        this.map = map == null ? new HashMap() : map;
        this.onItemClickListener = onItemClickListener;
        if (onItemClickListener != null) {
            view.setOnTouchListener(this);
            view.setOnClickListener(v -> onItemClickListener.onItemClick(view, position));
        }
    }

    public View findViewById(@IdRes int id) {
        return view.findViewById(id);
    }

    public View getView() {
        return view;
    }

    /**
     * Dims to 0.7 on press and sets 1.0 on release, cancel or any other action, such as a move.
     * Returning false leaves the event unconsumed, so the click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float alpha;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            alpha = 0.7f;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            alpha = 1.0f;
        } else {
            alpha = 1.0f;
        }
        v.setAlpha(alpha);
        return false;
    }

    public void setText(int viewId, String text) {
        TextView tv = (TextView) findViewById(viewId);
        tv.setText(text);
    }

    public void setTextLength(int viewId, int length) {
        // setFilters replaces any existing input filters with this single length limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        EditText et = (EditText) findViewById(viewId);
        et.setFilters(filters);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = (TextView) findViewById(viewId);
        tv.setTextColor(color);
    }

    public void setText(int viewId, int stringId) {
        TextView tv = (TextView) findViewById(viewId);
        tv.setText(stringId);
    }

    public void setImg(int viewId, int imgId) {
        ImageView imageView = (ImageView) findViewById(viewId);
        imageView.setImageResource(imgId);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
