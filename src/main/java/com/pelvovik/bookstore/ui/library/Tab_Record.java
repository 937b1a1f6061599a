/*
 * Lists borrow records in four tabs, each a RecordListFragment whose order status is the tab's
 * index, 0 to 3, matching the four titles in arrTitle. It reuses the layout from Tab_Collection,
 * adds it to the base container, and closes on any click it handles.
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

import org.json.JSONObject;

/**
 * 借阅记录
 */

public class Tab_Record extends AbsBaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    String[]  arrTitle = new String[]{"全部", "待取书", "待还书", "待评论"};

    @Override
    protected void initComponent() {
        setTop("借阅记录", 0);
        ArrayList<Fragment> list = new ArrayList<>();

        int len = arrTitle.length;
        for (int i = 0; i < len; i++) {
            list.add(RecordListFragment.newInstance(i));
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), list, arrTitle);
        viewpager.setAdapter(adapter);
        // A limit of 4 covers the other three pages, so no tab's fragment is destroyed while the
        // user swipes between tabs and each keeps its loaded rows and page number.
        viewpager.setOffscreenPageLimit(4);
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
