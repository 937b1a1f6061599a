/*
 * Holds the display state of one tab: its selected flag, title, fragment, title colors for the
 * normal and selected states, and normal and selected icon resources. Each constructor fills these
 * through the setters. Two constructors differ only in whether the normal icon is given. With the
 * six-argument form the normal icon stays 0, and its last int is the selected icon.
 */
package com.sl.lib.object;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.sl.lib.R;

/**
 * <p>
 * an UI element on tab
 * </p>
 */
public class Tab {

    private boolean selected;
    private String title;
    private Fragment fragment;
    private int titleColor;
    private int titleSelectedColor;
    private int icoSelected;
    private int ico;

    /**
     * Defaults: selected, titled "tab", a new empty Fragment, a white title that turns black when
     * selected, and the launcher icon for both icon states.
     */
    public Tab() {
        this(true, "tab", new Fragment(), Color.WHITE, Color.BLACK, R.mipmap.ic_launcher,R.mipmap.ic_launcher);
    }

    public Tab(boolean selected, String title, Fragment fragment, int titleColor, int titleSelectedColor, int icoSelected) {
        setSelected(selected);
        setTitle(title);
        setFragment(fragment);
        setTitleColor(titleColor);
        setTitleSelectedColor(titleSelectedColor);
        setIcoSelected(icoSelected);
    }

    /**
     * The icons come in normal-then-selected order, which is the reverse of their declaration
     * order in the fields above.
     */
    public Tab(boolean selected, String title, Fragment fragment, int titleColor, int titleSelectedColor, int ico, int icoSelected) {
        setSelected(selected);
        setTitle(title);
        setFragment(fragment);
        setTitleColor(titleColor);
        setTitleSelectedColor(titleSelectedColor);
        setIco(ico);
        setIcoSelected(icoSelected);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }

    public int getIcoSelected() {
        return icoSelected;
    }

    public void setIcoSelected(int icoSelected) {
        this.icoSelected = icoSelected;
    }

    public int getTitleSelectedColor() {
        return titleSelectedColor;
    }

    public void setTitleSelectedColor(int titleSelectedColor) {
        this.titleSelectedColor = titleSelectedColor;
    }
}
