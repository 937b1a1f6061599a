/*
 * Shows the user's ticket orders as two tabbed pages, each a TicketOrderFragment, with the tab
 * strip kept in step with a view pager. The layout is inflated into the base activity's middle
 * area, and onClick finishes the activity whichever view was clicked.
 */
package com.pelvovik.bookstore.ui.ticket;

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

public class TicketOrderActivity extends AbsBaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void initComponent() {
        setTop("我的订单",0);

        // Titles and fragments are matched by index: tab 0 is paid and gets argument 2, and tab 1
        // is unpaid and gets argument 1.
        String[] titles = {"已支付", "未支付"};
        ArrayList<Fragment> fragmentArrayList_test = new ArrayList<>();
        fragmentArrayList_test.add(TicketOrderFragment.newInstance(2));
        fragmentArrayList_test.add(TicketOrderFragment.newInstance(1));
        viewpager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentArrayList_test, titles));
        // setupWithViewPager builds the tabs from the pager adapter's titles, so it runs after
        // setAdapter.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_borrow_history, relativeLayout_base_middle, false);
    }

    @Override
    protected void barButtonClicked(int index) {

    }

    @Override
    public void modelUpdate(JSONObject data) throws JSONException {

    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
