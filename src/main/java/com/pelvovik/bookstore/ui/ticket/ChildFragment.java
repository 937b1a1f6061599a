/*
 * Builds a four-page ticket pager (venue, annual ticket, ticket check, news) inside a NetFragment
 * and links it to a custom tab layout. init creates the pages and the adapter, keeps every page
 * alive, and posts an update event each time the annual ticket page is selected. modelUpdate
 * passes incoming models only to the venue page, and changeTo lets a caller switch pages by index.
 */
package com.pelvovik.bookstore.ui.ticket;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.customComponent.MTabLayout;
import com.pelvovik.bookstore.ui.customComponent.adapter.MyPagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildFragment extends NetFragment {
    @BindView(R.id.tabLayout)
    MTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Kept apart from the page list so modelUpdate can reach the venue page; it stays null until
     * init runs.
     */
    TicketStadiumFragment ticketStadiumFragment;//场馆
    @Override
    protected void init() {
        // Titles are matched to pages by index, so this array and the list below must stay in the
        // same order.
        String[] mTitles = new String[]{"场馆", "年票", "验票", "资讯"};
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(ticketStadiumFragment = new TicketStadiumFragment());
        list.add(new AnnualTicketFragment());
        list.add(new MyTicketFragment());
        list.add(new TicketNewsFragment());

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), list, mTitles);
        viewPager.setAdapter(pagerAdapter);

        // With the limit equal to the page count (4), every page stays alive, so swiping never
        // recreates one.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Index 1 is the AnnualTicketFragment; EventBus delivers the one-element String
                // array to subscribers that accept that type.
                if (position == 1) {
                    EventBus.getDefault().post(new String[]{"update"});//更新年票数据
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * position is a page index from 0 to 3, and viewPager is null until the views are bound.
     */
    public void changeTo(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    protected int initLayoutID() {
        return R.layout.viewpager_layout;
    }

    @Override
    public void modelUpdate(JSONObject newModel) throws JSONException {
        // Both branches pass newModel on unchanged, so a null model is forwarded as null; models
        // that arrive before init are dropped.
        if (ticketStadiumFragment != null) {
            if (newModel == null) {
                ticketStadiumFragment.modelUpdate(null);
            } else {
                ticketStadiumFragment.modelUpdate(newModel);
            }
        }
    }
}
