/*
 * Feeds a FragmentPagerAdapter from an OCList whose entries are maps holding the page Fragment
 * under the key "pager"; the page count is the list size.
 */
package com.sl.lib.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sl.lib.object.OCList;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    public static final String TAG = "TabFragmentPagerAdapter";
    public static final String FRAGMENT = "pager";
    private OCList list;

    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        init(null);
    }

    private void init(OCList list) {
        this.list = list == null ? new OCList() : list;
    }

    public TabFragmentPagerAdapter(FragmentManager fm, OCList list) {
        super(fm);
        init(list);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) list.getItem(position).get(FRAGMENT);
    }

    @Override
    public int getCount() {
        return list.getSize();
    }

    public void setPagerList(OCList pagerList) {
        // A null list is ignored and the old pages stay; the adapter is not notified here.
        if (pagerList != null) this.list = pagerList;
    }
}
