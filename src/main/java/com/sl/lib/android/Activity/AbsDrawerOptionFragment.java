/*
 * Fragment base for a drawer's option list. Subclasses report a tap through onClick, which wraps
 * one key and value in a map and passes it with an id to the listener set by the chainable setter.
 */
package com.sl.lib.android.Activity;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsDrawerOptionFragment extends AbsFragment {
    protected AbsDrawerOptionFragment.OnDrawerOptionClickListener onDrawerOptionClickListener;

    public AbsDrawerOptionFragment setOnDrawerOptionClickListener(AbsDrawerOptionFragment.OnDrawerOptionClickListener onDrawerOptionClickListener) {
        this.onDrawerOptionClickListener = onDrawerOptionClickListener;
        return this;
    }

    protected void onClick(String key, Object data){
        // Uses -1 as the id when the caller gives none.
        onClick(key,data,-1);
    }

    protected void onClick(String key, Object data,int id){
        Map<String,Object> map = new HashMap<>();
        map.put(key,data);
        onClick(id,map);
    }

    /**
     * Does nothing when no listener has been set.
     */
    protected void onClick(int id, Map params) {
        if (onDrawerOptionClickListener != null)
            onDrawerOptionClickListener.onDrawerOptionClick(id, params);
    }

    public void changeFragment() {

    }

    public interface OnDrawerOptionClickListener {
        void onDrawerOptionClick(int id, Map param);
    }
}
