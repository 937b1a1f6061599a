/*
 * A lazily created singleton. It inherits the user fields and the backend key tables, and adds
 * plain public fields that one screen writes and another reads: tab indexes, city names, the
 * borrow count, and the live ticker and home filter popup. Callers read and write these fields
 * directly, with no accessors.
 */
package com.pelvovik.bookstore.data;

import android.widget.PopupWindow;

import com.pelvovik.bookstore.ui.customComponent.RollingView;

/**
 * The one model every screen shares (dataModel() returns it): the user (UserModel), the backend's
 * vocabulary (NetModel), and the state that screens hand to each other.
 */
public class DataModel extends UserModel {
    private static DataModel instance;

    /**
     * Synchronized so that two threads asking at the same moment still get one instance; every
     * later call returns that same object.
     */
    public static synchronized DataModel getInstance() {
        if (instance == null) {
            instance = new DataModel();
        }
        return instance;
    }

    /** Request codes of startActivityForResult, by index. */
    public final int[] arrActivityRequest = {1000, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012};
    /** Tells the screen that gets the next reply or update how to handle it. */
    public int requestStep;
    public int bottomTabIndex;
    public int topTabIndex;
    public int filterBookTabIndex;
    public int searchBookTabIndex;
    /** The tab screen is the bottom of the stack: back needs pressing twice there to leave. */
    public boolean isTheBottomTabActivity = true;

    public String cityName_book = "";
    public String cityName_child = "";

    /** The news ticker on show, paused while another screen covers it. */
    public RollingView rollingView;
    public PopupWindow popupWindow_homeFilter;

    public int borrowBookNum;
    public boolean isResetBorrowBookNum;

    /** The payment ways. */
    public final String Alipay = "Alipay";
    public final String Weixin = "Weixin";
}
