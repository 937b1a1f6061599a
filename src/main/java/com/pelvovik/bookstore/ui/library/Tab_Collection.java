/*
 * Shows the user's collections in two tabs, each a CollectionListFragment in a ViewPager linked to
 * a TabLayout. initComponent builds one fragment per title and passes the title's position plus
 * one, so the pages get 1 and 2. The base class supplies the top bar and the container:
 * initContainerView inflates the layout and addChildView attaches it. Any click handled here
 * closes the activity.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.adapter.MyPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 图书收藏
 */

public class Tab_Collection extends AbsBaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    String[] arrTitle = new String[]{"少儿图书", "资讯"};
    Map map;


    @Override
    protected void initComponent() {
        setTop("图书收藏", 0);
        ArrayList<Fragment> list = new ArrayList<>();

        int len = arrTitle.length;
        for (int i = 0; i < len; i++) {
            list.add(CollectionListFragment.newInstance(i + 1));
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), list, arrTitle);
        viewpager.setAdapter(adapter);
        // A limit of 2 is at least the page count minus one, so both pages stay created while the
        // user switches tabs.
        viewpager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void barButtonClicked(int i) {
    }


    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.activity_borrow_history);
    }

    @Override
    public void modelUpdate(JSONObject jsonObject) {

    }
}
