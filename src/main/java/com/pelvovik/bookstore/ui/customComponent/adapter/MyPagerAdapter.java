/*
 * Serves a fixed list of fragments and a matching titles array, both read by position. titles
 * needs at least as many entries as fragments, or getPageTitle throws.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments for a ViewPager, titled for its tab strip (MTabLayout reads getPageTitle).
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final String[] titles;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        // With this behavior only the fragment on screen reaches the resumed state; the other
        // fragments stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
