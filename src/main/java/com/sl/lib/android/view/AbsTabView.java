/*
 * Builds a tab control from a subclass-supplied pager layout that holds a custom ViewPager and a
 * RecyclerView header strip. addTabs turns each Tab into a map in list, passes list to the
 * ViewPager and creates the header adapter with one grid column per tab. Header clicks and page
 * changes both go through selectedItem, which flags one tab as SELECTED, moves the pager and
 * redraws the header, keeping the two in step. Subclasses provide the layout id maps, the scroll
 * listener and the drawing of the selected line. updateTabs and selectedItem need addTabs to have
 * run first, because they use myAdapter.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sl.lib.android.adapter.RecyclerAdapter;
import com.sl.lib.android.adapter.ViewHolder;
import com.sl.lib.object.OCList;
import com.sl.lib.object.Tab;

import java.util.ArrayList;
import java.util.Map;

/**
 * 可实现底部导航栏，和顶部导航栏
 */
public abstract class AbsTabView extends RelativeLayout {

    /**
     * These constants are keys for the per-tab maps in list and for the id maps from
     * initPagerLayout and initTopLayout; subclass maps must use these same keys.
     */
    public static final String TAG = "com.sl.lib.android.view.TopTabView";
    public static final String ICO = "iamge";
    public static final String TITLE_COLOR = "color";
    public static final String TITLE_SELECTED_COLOR = "selected_color";
    public static final String SELECTED = "selected";
    public static final String SELECTED_ICO = "selected_iamge";
    public static final String TOP_DOT_NUMBER = "number";
    public static final String TITLE = "title";
    public static final String PAGER = "pager";
    public static final String TOP = "top";
    public static final String TOP_LINE = "top_line";
    public static final String VIEWPAGER = "viewpager";

    private Context mContext;
    //多页面
    private View mPager;
    //viewPager
    private ViewPager mViewPager;
    /**
     * Shared with subclasses: in top mode it is taken from the pager layout, otherwise it is
     * reassigned to each header item's line view as that item is bound.
     */
    protected TextView mTopLine;
    //topLayout
    private RecyclerView mRecyclerView;

    public interface OnPagerScrollListener {
        void onScroll(int position, float positionOffset);

        void onStateChange(int state);

        void onSelected(int position);
    }

    protected abstract OnPagerScrollListener getOnPagerScrollListener();

    public AbsTabView(Context context) {
        super(context);
        init(context, null);
    }

    public AbsTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private Map<String, Integer> pagerIdMap;
    protected OCList list;
    private View mTop;
    private ViewHolder.OnItemClickListener onItemClickListener = (view, i) -> {
        //当点击topLayout的时候，将点击项设为选中，其他设为未选中
        selectedItem(i);
    };
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // Called for every scroll event, so subclasses must return a non-null listener from
            // getOnPagerScrollListener.
            getOnPagerScrollListener().onScroll(i, v);
        }

        @Override
        public void onPageSelected(int i) {
            //当用户切换页面的时候，自动改变toptLayout的选中状态
            selectedItem(i);
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabSelected(i);
            }
            getOnPagerScrollListener().onSelected(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            getOnPagerScrollListener().onStateChange(i);
        }
    };

    /**
     * Runs from the constructors, so initPagerLayout executes before the subclass's own field
     * initializers. Its map must hold PAGER, VIEWPAGER and TOP ids, plus TOP_LINE in top mode, or
     * unboxing a missing id throws.
     */
    protected void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        //初始化viewPager的Layout
        pagerIdMap = initPagerLayout();
        list = new OCList();
        addPager();
    }

    private void addPager() {
        //添加多页面
        mPager = LayoutInflater.from(mContext).inflate(pagerIdMap.get(PAGER), null);
        mViewPager = mPager.findViewById(pagerIdMap.get(VIEWPAGER));
        mRecyclerView = mPager.findViewById(pagerIdMap.get(TOP));
        if (isTop()) {
            mTopLine = mPager.findViewById(pagerIdMap.get(TOP_LINE));
        }
        mViewPager.setBackgroundColor(Color.WHITE);
        //viewPager监听
        mViewPager.setOnPageChangeListener(onPageChangeListener);
        addView(mPager);
    }

    public void setTopBackgroundColor(int color) {
        mRecyclerView.setBackgroundColor(color);
    }


    protected void initTop() {
        //初始化topView
        GridLayoutManager manager = new GridLayoutManager(mContext, list.getSize());
        mRecyclerView.setLayoutManager(manager);
        myAdapter = new MyAdapter();
        myAdapter.setList(list);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        myAdapter.setOnItemClickListener(onItemClickListener);
    }

    //选中指定tab，其余取消选中
    protected void selectedItem(int i) {
        // For i = 2 with four tabs, item 2 gets SELECTED true and items 0, 1 and 3 get false.
        for (int j = 0; j < list.getSize(); j++) {
            if (j == i) {
                list.getItem(j).put(SELECTED, true);
            } else {
                list.getItem(j).put(SELECTED, false);
            }
        }
        mViewPager.setCurrentItem(i);
        // Rebinds every header so the title colours follow the new SELECTED flags.
        myAdapter.notifyDataSetChanged();
    }

    protected boolean getIsTop() {
        return false;
    }

    protected abstract Map initTopLayout();


    protected abstract Map initPagerLayout();

    protected abstract void setSelectedTopLineBack(boolean selected, int selectetColor);

    public boolean isTop() {
        return false;
    }

    //重新适配数据
    public void notifyDataSetChanged() {
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    //添加tabs
    public void addTabs(AppCompatActivity activity, ArrayList<Tab> list) {
        addTabs(activity.getSupportFragmentManager(), list);
    }

    /**
     * 添加tabs。
     */
    public void addTabs(FragmentManager fragmentManager, ArrayList<Tab> list) {
        // list is replaced even when the argument is null or empty, but the pager and header are
        // rebuilt only when there is at least one tab.
        this.list = new OCList();
        if (list != null && list.size() > 0) {
            for (Tab tab : list) {
                // Each tab gets eight keys; the header adapter later reads TITLE, SELECTED, both
                // title colours, SELECTED_ICO and TOP_DOT_NUMBER from its item.
                this.list.addItem(false, SELECTED, tab.isSelected());
                this.list.addItem(true, TITLE, tab.getTitle());
                this.list.addItem(true, PAGER, tab.getFragment());
                this.list.addItem(true, TITLE_COLOR, tab.getTitleColor());
                this.list.addItem(true, TITLE_SELECTED_COLOR, tab.getTitleSelectedColor());
                this.list.addItem(true, ICO, tab.getIco());
                //底部tab的颜色
                this.list.addItem(true, SELECTED_ICO, tab.getIcoSelected());
                // Badge counts start at 0, which keeps every badge hidden until updateTabs changes
                // them.
                this.list.addItem(true, TOP_DOT_NUMBER, 0);
            }
            mViewPager.setOffscreenPageLimit(this.list.getSize());
            mViewPager.addTabs(fragmentManager, this.list);
            if (isTop()) {
                mTopLine.setBackgroundColor(list.get(0).getIcoSelected());
            }
            initTop();
        }
    }

    public void updateTabs(int[] nums) {
        // nums needs at least one entry per tab, or the array access throws; extra entries are
        // ignored. addTabs must have run first, because myAdapter is created there.
        for (int i = 0; i < list.getSize(); i++) {
            list.getItem(i).put(TOP_DOT_NUMBER, nums[i]);
        }
        myAdapter.notifyDataSetChanged();
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }


    protected OnTabSelectedListener onTabSelectedListener;

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int i);
    }

    class MyAdapter extends RecyclerAdapter {
        public static final String TOP_DOT = "dot";
        private Map<String, Integer> map;
        public static final String TOP_LAYOUT = "layout";
        public static final String TOP_TITLE = "title";
        public static final String TOP_LINE = "line";

        public MyAdapter() {
            this.map = initTopLayout();
        }

        @Override
        protected void updateUI(ViewHolder holder, int position) {
            // Each bind points the shared fields mTopTitle, mTopLine and textView_redDot at this
            // item's views, so setSelectedTopLineBack below works on the line of the item being
            // bound.
            mTopTitle = (TextView) holder.getView().findViewById(map.get(TOP_TITLE));
            if (!isTop()) {
                mTopLine = (TextView) holder.getView().findViewById(map.get(TOP_LINE));
            }
            mTopTitle.setText(holder.getString(TITLE));
            if (holder.getBoolean(SELECTED)) {
                mTopTitle.setTextColor(holder.getInt(TITLE_SELECTED_COLOR));
                setSelectedTopLineBack(true, holder.getInt(SELECTED_ICO));
            } else {
                mTopTitle.setTextColor(holder.getInt(TITLE_COLOR));
                setSelectedTopLineBack(false, holder.getInt(SELECTED_ICO));
            }
            textView_redDot = (TextView) holder.findViewById(map.get(TOP_DOT));
            textView_redDot.setVisibility(View.VISIBLE);
            int num = holder.getInt(TOP_DOT_NUMBER);
            // A count of 0 hides the badge but keeps its space. A count of 5 shows "5", while a
            // negative count leaves the badge visible with its previous text.
            textView_redDot.setVisibility(num == 0 ? View.INVISIBLE : View.VISIBLE);
            if (num > 0) {
                textView_redDot.setText(String.valueOf(num));
            }
        }

        @Override
        protected int initLayout(int positon) {
            // Every header item uses the same layout, whatever the view type.
            return map.get(TOP_LAYOUT);
        }
    }


    private TextView textView_redDot;
    private MyAdapter myAdapter;
    private boolean isTop;
    private TextView mTopTitle;

}
