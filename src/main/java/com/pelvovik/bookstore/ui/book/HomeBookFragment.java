/*
 * Hosts four child pages in a swipeable pager with a tab strip, which init builds after the views
 * are bound. Model updates go on to the first page only. The home index page is kept in a field
 * for that forwarding, while the other three are left to the pager adapter.
 */
package com.pelvovik.bookstore.ui.book;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.borrowCar.HomeClassifyFragment;
import com.pelvovik.bookstore.ui.customComponent.MTabLayout;
import com.pelvovik.bookstore.ui.customComponent.adapter.MyPagerAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBookFragment extends NetFragment {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    MTabLayout tabLayout;
    HomeIndexFragment homeIndexFragment;

    @Override
    protected void init() {
        String[] arrTitle = {"首页", "分类", "图书", "资讯"};
        ArrayList<Fragment> arrayList_fragment = new ArrayList<>();
        arrayList_fragment.add(homeIndexFragment = new HomeIndexFragment());
        arrayList_fragment.add(new HomeClassifyFragment());
        arrayList_fragment.add(new HomeFilterFragment());
        arrayList_fragment.add(new HomeNewsFragment());
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), arrayList_fragment, arrTitle));
        // The limit equals the page count, four, so every page stays alive off screen and none is
        // rebuilt when the user swipes back.
        viewPager.setOffscreenPageLimit(arrayList_fragment.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * index follows the list order in init, 0 to 3, with 0 the first page.
     */
    public void changeTo(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    protected int initLayoutID() {
        return R.layout.viewpager_layout;
    }

    @Override
    public void modelUpdate(JSONObject data) throws JSONException {
        // The field is null until init has run, and until then updates are dropped.
        if (homeIndexFragment != null) {
            if (data == null) {
                homeIndexFragment.modelUpdate(null);
            } else {
                homeIndexFragment.modelUpdate(data);
            }
        }
    }
}
