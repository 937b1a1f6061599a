/*
 * Describes one navigation drawer entry: its title, target activity class, fragment, line color
 * and header background. It flattens a list of entries into an OCList, one item per entry, under
 * the public static key names.
 */
package com.sl.lib.object;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class DrawerItem {
    /**
     * 侧滑 item
     */
    public static String TITLE = "title";
    public static String ACTIVITY = "activity";
    public static String FRAGMENT = "fragment";
    public static String LINE = "line";
    public static String IMAGE = "image";

    private String title;
    private Class activity;
    private Fragment fragment;
    private int lineColor;
    /**
     * The constructor never sets this, so it stays 0 unless setHeaderBg is called.
     */
    private int headerBg;

    public DrawerItem(Class klass, Fragment fragment, String title, int lineColor) {
        setActivity(klass);
        setFragment(fragment);
        setTitle(title);
        setLineColor(lineColor);
    }

    public Class getActivity() {
        return activity;
    }

    public void setActivity(Class activity) {
        this.activity = activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getHeaderBg() {
        return headerBg;
    }

    public void setHeaderBg(int headerBg) {
        this.headerBg = headerBg;
    }

    /**
     * Only the title starts a new OCList item; the other four values join the most recent item.
     * Each entry therefore needs a non-null title, because OCList drops null values. A null
     * activity or fragment is simply left out. The two int fields are boxed, so they are always
     * written. A null list yields an empty OCList.
     */
    public static OCList drawerItem2OCList(ArrayList<DrawerItem> drawerItems) {
        OCList list = new OCList();
        if (drawerItems != null) {
            for (DrawerItem item : drawerItems) {
                list.addItem(false, TITLE, item.getTitle());
                list.addItem(true, ACTIVITY, item.getActivity());
                list.addItem(true, FRAGMENT, item.getFragment());
                list.addItem(true, LINE, item.getLineColor());
                list.addItem(true, IMAGE, item.getHeaderBg());
            }
        }
        return list;
    }

}
