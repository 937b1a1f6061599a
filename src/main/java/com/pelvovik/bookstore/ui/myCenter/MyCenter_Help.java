/*
 * Builds a help screen with three tabs, each a HelpFragment created from its tab index and shown
 * in a ViewPager tied to a TabLayout. The AbsBaseActivity hooks supply the screen:
 * initContainerView inflates the layout, addChildView attaches it, and initComponent fills the
 * pager. initComponent needs tabLayout and viewpager to be bound already.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.adapter.MyPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenter_Help extends AbsBaseActivity{
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void initComponent() {
        setTop("帮助中心",0);

        // The loop passes indexes 0, 1, 2 in title order, so fragment i sits under titles[i].
        // Adding a title adds a tab and a new index.
        String[] titles = {"少儿图书","亲子年票","其他"};
        ArrayList<Fragment> arrayList = new ArrayList<>();
        int i = 0;
        for (String t : titles){
            arrayList.add(HelpFragment.newInstance(i));
            i++;
        }
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),arrayList,titles);
        viewpager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every fragment alive once created, so switching
        // tabs never rebuilds one.
        viewpager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewpager);
    }


    @Override
    public void modelUpdate(JSONObject jsonResponse) throws JSONException {

    }

    @Override
    public void onClick(View v) {
        // No id is checked, so any click routed to this listener closes the screen.
        finish();
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        // The middle container is passed only for layout params (attach false), because
        // addChildView adds the view itself.
        return LayoutInflater.from(this).inflate(R.layout.activity_borrow_history,relativeLayout_base_middle,false);
    }

    @Override
    protected void barButtonClicked(int indexArrButtonType) {

    }
}
