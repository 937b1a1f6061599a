/*
 * Keeps an ordered list of string-keyed maps, each map being one item. Items are filled from
 * key/value calls, JSON objects and arrays, raw maps or another OCList, and are read back as maps
 * or converted to JSON. The map field is scratch state: addItem and getItem2JSONObject repoint it
 * at the item they last touched.
 */
package com.sl.lib.object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * O means Object
 */
public class OCList extends AbsOCList {
    private ArrayList<HashMap<String,Object>> list;
    private HashMap<String,Object> map;

    public OCList(){
        list = new ArrayList<HashMap<String,Object>>();
        map = new HashMap<String, Object>();
    }

    /**
     * Each JSON object becomes exactly one item. A key whose value cannot be read is printed and
     * skipped.
     */
    public OCList addItemFromJSONObject(JSONObject json){
        if(json != null){
            // the first key starts a new item, the rest join it
            boolean keepOnItem = false;
            for(Iterator<String> s = json.keys();s.hasNext();){
                String k = s.next();
                try {
                    addItem(keepOnItem ,k ,json.get(k));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                keepOnItem = true;
            }
        }
        return this;
    }

    /**
     * One item is added per array element. An element that is not a JSON object throws inside the
     * loop; the error is printed and that element is skipped.
     */
    public OCList addItemFromJSONArray(JSONArray jsonArray){
        if(jsonArray != null){
            for(int i = 0 ;i< jsonArray.length();i++){
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    addItemFromJSONObject(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }

    /**
     * The index must be in range, or ArrayList throws. The copy is shallow: nested values are put
     * into the JSONObject as they are.
     */
    public JSONObject getItem2JSONObject(int i){
        JSONObject json = new JSONObject();
        map = getItem(i);
        for(Iterator<String> s = map.keySet().iterator();s.hasNext();){
            try {
                String k = s.next();
                json.put(k,map.get(k));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public JSONArray  getArr2JSONArray(){
        JSONArray jsonArray = new JSONArray();
        for (int i = 0 ;i<list.size();i++){
            jsonArray.put(getItem2JSONObject(i));
        }
        return jsonArray;
    }

    /**
     * Calls with a null key or a null value are ignored. For example, addItem(false,"a",1) then
     * addItem(true,"b",2) gives one item {a=1,b=2}. A leading addItem(true,...) on an empty list
     * starts a new item.
     */
    public OCList addItem(boolean keepOnItem,String key, Object value){
        if(key != null && value != null){
            if(keepOnItem && list.size() > 0){
                map = list.get(list.size() - 1);
                map.put(key,value);
            }else {
                map = new HashMap<String, Object>();
                map.put(key, value);
                list.add(map);
            }
        }
        return this;
    }

    public OCList addItem(String key, Object value){
        return addItem(false,key,value);
    }

    /**
     * The map is stored by reference after a cast to HashMap, so a non-HashMap map throws
     * ClassCastException.
     */
    public OCList addItem(Map map){
        if(map != null){
            list.add((HashMap<String, Object>) map);
        }
        return this;
    }

    /**
     * The other list's item maps are shared, not copied, so editing an item through either list
     * changes both.
     */
    public void addItem(OCList ocList){
        if(ocList != null){
            for(int j = 0;j<ocList.getSize();j++){
                list.add(ocList.getItem(j));
            }
        }
    }


    /**
     * Each element becomes its own single-entry item under key. Null elements are skipped.
     */
    public void addItem(ArrayList<Object> values, String key){
        if(values !=null){
            for(int i = 0; i < values.size(); i ++){
                addItem(false,key,values.get(i));
            }
        }
    }

    public void removeItem(int index){
        list.remove(index);
    }

    public void clear(){
        list.clear();
    }

    public HashMap getItem(int index){
        return list.get(index);
    }

    public int getSize(){
        return list.size();
    }

}
