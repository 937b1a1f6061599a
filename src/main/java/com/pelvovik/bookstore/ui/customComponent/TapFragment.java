/*
 * Builds a top tab bar whose titles and child fragments come from a caller-supplied map. initData
 * stores the map and registers with EventBus, init builds the tabs from that map, and onDestroy
 * unregisters.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.Activity.AbsFragment;
import com.sl.lib.android.view.TopTabView;
import com.sl.lib.object.Tab;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class TapFragment extends AbsFragment {

    Map map;


    /**
     * Must be called before the fragment's layout is initialised, because addTab reads map without
     * a null check; returns this so it can be chained after construction.
     */
    public TapFragment initData(Map map) {
        EventBus.getDefault().register(this);
        this.map = map;
        return this;
    }

    @Override
    protected void init() {
        addTab();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @BindView(R.id.topTabView)
    TopTabView topTabView;

    private void addTab() {

        ArrayList<Tab> tabs = new ArrayList<>();
        // The map holds a String[] under "classifyId", and each title in it is also the key of
        // that tab's Fragment; without "classifyId" an empty tab list is added.
        if (null != map.get("classifyId")) {
            String[] arr = (String[]) map.get("classifyId");
            for (int i = 0; i < arr.length; i++) {
                Tab tab = null;
                // Only the first tab starts selected; for example {"A","B"} gives tab A selected
                // and tab B not, both using black and the common red colours.
                tab = new Tab(i==0, arr[i], (Fragment) map.get(arr[i]), Color.BLACK, getResources().getColor(R.color.bookstore_common_red), getResources().getColor(R.color.bookstore_common_red));
                tabs.add(tab);
            }
        }
        topTabView.setBackgroundColor(0xFFFFFFFF);
        topTabView.addTabs(getChildFragmentManager(), tabs);
    }

    int[] arrDotNumber = {0, 0, 0, 0, 0};

    @Override
    protected int initLayoutID() {
        return R.layout.order_tab;
    }



    public void onEventMainThread(final int[] intArrayExtra) {

    }


}
