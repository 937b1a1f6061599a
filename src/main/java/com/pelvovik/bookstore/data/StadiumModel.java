/*
 * Builds a serializable stadium record from one JSON object. stadiumName and stadiumImg are read
 * unconditionally; every other field is read only when its key is present, so absent keys leave
 * Java defaults (0 or null). Reading stops at the first JSONException, which is printed and
 * swallowed. Fields assigned before that point keep their values, so a half-filled object can come
 * back.
 */
package com.pelvovik.bookstore.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StadiumModel implements Serializable {
    public int stadiumId;
    public int isComment;
    public String stadiumName;
    public String stadiumImg;
    public String stadiumCategoryName;
    /**
     * Boxed so it stays null, not 0.0, when the JSON has no privilegeAmount.
     */
    public Double privilegeAmount;
    public String stadiumIntro;
    public String stadiumAddress;
    public String stadiumPhoneNum;
    public String regulations;
    public String appoiontmentTime;
    public String stadiumDetail;
    public int isNeedAppointment;
    public int isAppoiontment;
    public int isFavorite;
    public String createTime;
    public String ticketName;


    public StadiumModel(JSONObject jo) {
        try {
            // When both stadiumId and trackId are present, trackId wins because it is read second.
            if (jo.has("stadiumId")) {
                stadiumId = jo.getInt("stadiumId");
            }
            if (jo.has("trackId")) {
                stadiumId = jo.getInt("trackId");
            }
            if (jo.has("isComment")) {
                isComment = jo.getInt("isComment");
            }
            // A missing stadiumName or stadiumImg throws here and skips every key read after it.
            stadiumName = jo.getString("stadiumName");
            stadiumImg = jo.getString("stadiumImg");

            if (jo.has("stadiumCategoryName")) {
                stadiumCategoryName = jo.getString("stadiumCategoryName");
            }
            if (jo.has("privilegeAmount")) {
                privilegeAmount = jo.getDouble("privilegeAmount");
            }
            if (jo.has("stadiumIntro")) {
                stadiumIntro = jo.getString("stadiumIntro");
            }
            if (jo.has("stadiumAddress")) {
                stadiumAddress = jo.getString("stadiumAddress");
            }
            if (jo.has("stadiumPhoneNum")) {
                stadiumPhoneNum = jo.getString("stadiumPhoneNum");
            }
            if (jo.has("regulations")) {
                regulations = jo.getString("regulations");
            }
            if (jo.has("appoiontmentTime")) {
                appoiontmentTime = jo.getString("appoiontmentTime");
            }
            if (jo.has("stadiumDetail")) {
                stadiumDetail = jo.getString("stadiumDetail");
            }
            if (jo.has("isNeedAppointment")) {
                isNeedAppointment = jo.getInt("isNeedAppointment");
            }
            if (jo.has("isAppoiontment")) {
                isAppoiontment = jo.getInt("isAppoiontment");
            }

            if (jo.has("createTime")) {
                createTime = jo.getString("createTime");
            }
            // The annualTicketName key fills ticketName.
            if (jo.has("annualTicketName")) {
                ticketName = jo.getString("annualTicketName");
            }
            // status is read after isAppoiontment and overwrites it when present, e.g.
            // {"isAppoiontment":0,"status":1} yields isAppoiontment = 1.
            if (jo.has("status")) {
                isAppoiontment = jo.getInt("status");
            }

            // The JSON key isCollection feeds the isFavorite field.
            if (jo.has("isCollection")) {
                isFavorite = jo.getInt("isCollection");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
