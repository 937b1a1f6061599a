/*
 * Shows a row of tabs above a swipeable pager of fragments, with each tab described by one OCList
 * item keyed by the string constants below. The tab strip is a RecyclerView and the pages come
 * from a ViewPager. init, or addTabs which builds the list from Tab objects, sets up both adapters
 * over the same list field and attaches the click and page listeners. A tab click and a page swipe
 * both end in selectedItem, which sets the SELECTED flags, moves the pager and redraws the strip.
 * init must run before addItem or selectedItem, since those use the adapters it installs.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.adapter.RecyclerAdapter;
import com.sl.lib.android.adapter.ViewHolder;
import com.sl.lib.object.OCList;
import com.sl.lib.object.Tab;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class TabView extends RelativeLayout {

    /**
     * 选中状态字段value为Boolean true:选中 false:未选中
     */
    public static final String SELECTED = "selected";

    /**
     * 标题字段默认String
     */
    public static final String TITLE = "title";

    /**
     * 视图字段类型为Fragment
     */
    public static final String FRAGMENT = "pager";

    /**
     * 标题颜色字段  默认int value为color
     */
    public static final String TITLE_COLOR = "color";

    /**
     * 选中颜色字段  默认int value为color
     */
    public static final String TITLE_SELECTED_COLOR = "selected_color";

    /**
     * 图标号,此处为背景图标     默认int value为资源ID
     */
    public static final String ICO = "iamge";

    /**
     * 选中图标     默认int value为资源ID
     */
    public static final String SELECTED_ICO = "selected_iamge";

    /**
     * Kept from the constructor so that initView and the default grid layout manager can inflate
     * and build views with it.
     */
    private Context context;


    protected TextView line;
    protected RecyclerView mGridView;
    protected ViewPager mViewPager;

    /**
     * Shared by the tab adapter and TabFragmentPagerAdapter, so replacing it changes both the
     * strip and the pages. Only the two-argument constructor creates an empty one.
     */
    private OCList list;

    //适配器
    private RecyclerAdapter myAdapter;


    public TabView(Context context) {
        super(context);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        list = new OCList();
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    public void setTabClolor(int color) {

        mGridView.setBackgroundColor(color);
    }

    private void initView() {
        // The inflated layout is added as this view's only child, and the pager, the tab grid and
        // the line are looked up inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_viewpager, null);
        mViewPager = view.findViewById(R.id.viewpager);
        mGridView = view.findViewById(R.id.tab);
        line = view.findViewById(R.id.line);
        addView(view);
    }

    public void init(AppCompatActivity mContext, OCList list) {
        init(mContext, list, null);
    }

    /**
     * When an adapter is passed in, no layout manager is set here, so the grid keeps whatever it
     * already has. Otherwise a grid with one span per tab puts every tab in a single row; four
     * tabs give four spans.
     */
    public void init(AppCompatActivity mContext, OCList list, RecyclerAdapter adapter) {
        this.list = list;
        if (adapter != null) {
            myAdapter = adapter;
        } else {
            GridLayoutManager linearLayoutManager = new GridLayoutManager(context, list.getSize());
            mGridView.setLayoutManager(linearLayoutManager);
            myAdapter = new MyAdapter();
        }
        mGridView.setAdapter(myAdapter);
        myAdapter.setList(this.list);
        myAdapter.notifyDataSetChanged();

        myAdapter.setOnItemClickListener(onItemClickListener);

        mViewPager.setOnPageChangeListener(onPageChangeListener);
        // The pager adapter reads the list field on each call rather than a copy, so later swaps
        // through addItem reach it.
        mViewPager.setAdapter(new TabFragmentPagerAdapter(mContext.getSupportFragmentManager()));
    }


    /**
     * Each Tab's fields are stored under the matching keys in a new OCList. Only a non-null,
     * non-empty list goes on to init, so the call does nothing otherwise.
     */
    public void addTabs(AppCompatActivity mContext, ArrayList<Tab> tabs) {
        OCList ocList = new OCList();
        if (tabs != null && tabs.size() > 0) {
            for (Tab tab : tabs) {
                ocList.addItem(false, SELECTED, tab.isSelected());
                ocList.addItem(true, TITLE, tab.getTitle());
                ocList.addItem(true, FRAGMENT, tab.getFragment());
                ocList.addItem(true, TITLE_COLOR, tab.getTitleColor());
                ocList.addItem(true, TITLE_SELECTED_COLOR, tab.getTitleSelectedColor());
                ocList.addItem(true, ICO, tab.getIco());
                ocList.addItem(true, SELECTED_ICO, tab.getIcoSelected());
            }
            init(mContext, ocList);
        }
    }

    /**
     * Swaps in a new tab list and refreshes both adapters. The pager's getAdapter() is set only by
     * init, so this must come after it.
     */
    public void addItem(OCList list) {
        this.list = list;
        myAdapter.clear();
        myAdapter.setList(list);
        myAdapter.notifyDataSetChanged();
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    public void setLineColor(int color) {
        line.setBackgroundColor(color);
    }

    class MyAdapter extends RecyclerAdapter {

        @Override
        protected void updateUI(ViewHolder holder) {
            //根据ID获取控件
            TextView title = holder.getView().findViewById(R.id.title);
            ImageView ico = holder.getView().findViewById(R.id.ico);
            title.setText(holder.getString(TITLE));
            if (holder.getBoolean(SELECTED)) {
                title.setTextColor(holder.getInt(TITLE_SELECTED_COLOR));
                ico.setBackgroundResource(holder.getInt(SELECTED_ICO));
            } else {
                title.setTextColor(holder.getInt(TITLE_COLOR));
                ico.setBackgroundResource(holder.getInt(ICO));
            }
        }


        @Override
        protected int initLayout(int type) {
            return R.layout.tab_item;
        }
    }

    /**
     * Tab clicks take the same path as page swipes, so the highlight and the pager stay in step
     * either way.
     */
    private ViewHolder.OnItemClickListener onItemClickListener = (v, index) -> {
        selectedItem(index);
        AndroidUtil.showToast("item" + index);
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            selectedItem(position);
        }
    };

    /**
     * Exactly one item, the one at index, ends up flagged as selected. The strip is redrawn
     * afterwards so updateUI picks up the new colours and icons.
     */
    protected void selectedItem(int index) {
        for (int i = 0; i < list.getSize(); i++) {
            if (i == index) {
                list.getItem(i).put(SELECTED, true);
            } else {
                list.getItem(i).put(SELECTED, false);
            }
        }
        mViewPager.setCurrentItem(index);
        myAdapter.notifyDataSetChanged();
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Each stored FRAGMENT value is cast to Fragment here, so it must hold one.
            return (Fragment) list.getItem(index).get(FRAGMENT);
        }

        @Override
        public int getCount() {
            return list.getSize();
        }
    }
}
