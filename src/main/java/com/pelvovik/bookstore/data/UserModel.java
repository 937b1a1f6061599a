/*
 * Holds the app's user state on top of NetModel. The constructor puts every string at "" and every
 * number at 0, and isLogined treats any user_id other than 0 as signed in.
 */
package com.pelvovik.bookstore.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class UserModel extends NetModel {
    public int user_id;
    public String clientId;

    public String user_name;
    public String user_age;
    public String user_sex;

    public int area_Id_bookStore;
    public int area_Id_child;
    public int kindergarten_Id;

    public String user_IDCardNumber;
    public String user_telephone;
    public String user_bindPhone; // 绑定的手机号

    public String user_address;

    public String localHeadPhotoPath;
    public String user_urlHeadPhoto;
    public String headPictureBase64;

    public int remainTotal;
    public int usedTotal;

    public boolean needShowTips;
    public ArrayList<HashMap<String, Object>> arrayList_userInformation;

    // 选择学校的名单列表
    public ArrayList<HashMap> arrayList_selectedSchoolList;
    //    区域选择 选择到哪一步
    public int selectStep;
    //    用户年卡信息
    public int annualTicketId;
    public String youZanInformation;
    public Bitmap user_bitmap;

    /**
     * Strings start as "" rather than null, so they are non-null right after construction;
     * user_bitmap is the only reference field this constructor leaves null.
     */
    public UserModel() {
        super();
        user_id = 0;
        clientId = "";
        user_name = "";
        user_age = "";
        user_sex = "";
        area_Id_bookStore = 0;
        area_Id_child = 0;
        kindergarten_Id = 0;
        user_IDCardNumber = "";
        user_telephone = "";
        user_bindPhone = "";
        user_address = "";
        localHeadPhotoPath = "";
        user_urlHeadPhoto = "";
        headPictureBase64 = "";

        remainTotal = 0;
        usedTotal = 0;

        needShowTips = false;
        arrayList_userInformation = new ArrayList<HashMap<String, Object>>();

        // 选择学校的名单列表
        arrayList_selectedSchoolList = new ArrayList<HashMap>();

        selectStep = 0;
        annualTicketId = 0;
        youZanInformation = "";


    }

    /**
     * Setting user_id back to 0 is therefore what makes this return false.
     */
    public boolean isLogined() {
        return user_id != 0;
    }

}
