/*
 * Wraps one JSON entry with an id, code and name as a serializable record. A missing key stops
 * parsing with the exception printed, and later fields stay at their defaults; isChecked is false
 * whether or not parsing succeeds.
 */
package com.pelvovik.bookstore.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeModel implements Serializable{
    public int annualTicketEntityId;
    public String annualTicketEntityCode;
    public String realName;
    public boolean isChecked;


    public SubscribeModel(JSONObject jo) {
        try {
            annualTicketEntityId = jo.getInt("annualTicketEntityId");
            annualTicketEntityCode = jo.getString("annualTicketEntityCode");
            realName = jo.getString("realName");
            isChecked = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
