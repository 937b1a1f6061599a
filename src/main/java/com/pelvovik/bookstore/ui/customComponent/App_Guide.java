/*
 * Shows a full-screen guide of two image pages in a ViewPager, with a row of indicator images and
 * an enter button that appears on the last page. A delayed runnable advances one page every TIME
 * milliseconds. Once the last page has been shown that long, it opens NewBaseTabActivity and
 * finishes this screen; the enter button does the same at once. lastIndex is shared between the
 * runnable, which moves it forward, and selected(), which records a swipe and restarts the timer.
 * onDestroy removes the pending runnable so no navigation follows a destroyed screen.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.sl.lib.android.Activity.MAbsActivity;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.adapter.RecyclerAdapter;
import com.sl.lib.android.adapter.ViewHolder;
import com.sl.lib.object.OCList;

import java.util.ArrayList;

/**
 * 欢迎页面
 */
public class App_Guide extends MAbsActivity implements ViewPager.OnPageChangeListener {
    ViewPager viewPager_guide;
    MyAdapter myAdapter;
    RecyclerView recyclerViw_indicator;
    MyInAdapter myInAdapter;
    Button button_enter;
    private int lastIndex;
    /**
     * Delay in milliseconds between automatic page changes, and before leaving from the last page.
     */
    public static final int TIME = 3000;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //如果是轮播到最后一个item
            if (lastIndex == viewPager_guide.getAdapter().getCount() - 1) {
                startActivity(new Intent(App_Guide.this, NewBaseTabActivity.class));
                App_Guide.this.finish();
            } else {
                lastIndex++;
                // setCurrentItem fires onPageSelected with the new position, but lastIndex already
                // equals it, so selected() does not reschedule; only the postDelayed below keeps
                // the cycle going.
                viewPager_guide.setCurrentItem(lastIndex);
                viewPager_guide.postDelayed(this, TIME);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewPager_guide = findViewById(R.id.viewPager_guide);
        recyclerViw_indicator = findViewById(R.id.recyclerViw_indicator);
        button_enter = findViewById(R.id.button_enter);
        OCList guide = new OCList();
        ArrayList<View> pageViews = new ArrayList<>();
        ImageView imageView;
        // One page per background image. The indicator list gets one item per page, and only the
        // first is marked selected to match the starting page.
        int[] bgs = new int[]{R.mipmap.guidepage1, R.mipmap.guidepage2};
        for (int i = 0; i < bgs.length; i++) {
            imageView = new ImageView(this);
            imageView.setBackgroundResource(bgs[i]);
            pageViews.add(imageView);
            guide.addItem(false, "selected", i == 0);//第一个选中
        }
        //添加数据到adapter中
        myAdapter = new MyAdapter(pageViews);
        myAdapter.notifyDataSetChanged();
        viewPager_guide.setAdapter(myAdapter);
        viewPager_guide.setOnPageChangeListener(this);

        myInAdapter = new MyInAdapter();
        myInAdapter.setList(guide);
        myInAdapter.notifyDataSetChanged();
        // The span count equals the page count so all indicators sit in one row; the width is 40
        // dp per page, 80 dp for the two pages here.
        recyclerViw_indicator.setLayoutManager(new GridLayoutManager(this, pageViews.size()));
        recyclerViw_indicator.setAdapter(myInAdapter);
        ViewGroup.LayoutParams layoutParams = recyclerViw_indicator.getLayoutParams();
        layoutParams.width = AndroidUtil.dip2px(pageViews.size() * 40);
        recyclerViw_indicator.getLayoutParams().width = layoutParams.width;
        button_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(App_Guide.this, NewBaseTabActivity.class));
                App_Guide.this.finish();
            }
        });
        // Starts the auto-advance cycle; the first step runs TIME ms after creation.
        viewPager_guide.postDelayed(runnable, TIME);
    }

    @Override
    public int getContentView() {
        return R.layout.app_guide;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selected(position);
        // The enter button shows only on the last page, whether the timer or a swipe reached it.
        if (position == myAdapter.getCount() - 1) {//当轮播到最后一张，显示按钮
            button_enter.setVisibility(View.VISIBLE);
        } else {//非最后一张不显示
            button_enter.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public MyAdapter(ArrayList<View> arrayList) {
            // A null list becomes an empty one, so getCount returns 0 instead of throwing.
            views = arrayList != null ? arrayList : new ArrayList<View>();
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page's view is also its key object, which isViewFromObject checks by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class MyInAdapter extends RecyclerAdapter {

        @Override
        protected void updateUI(ViewHolder holder, int position) {
            ImageView imageView_indicator = (ImageView) holder.findViewById(R.id.indicator_indicator);
            // The selected indicator is drawn taller, 30 dp against 12 dp for the others.
            if (holder.getBoolean("selected")) {
                imageView_indicator.setImageResource(R.mipmap.guidepage_select);
                ViewGroup.LayoutParams layoutParams = imageView_indicator.getLayoutParams();
                layoutParams.height = AndroidUtil.dip2px(30);
            } else {
                imageView_indicator.setImageResource(R.mipmap.guidepage_unselect);
                ViewGroup.LayoutParams layoutParams = imageView_indicator.getLayoutParams();
                layoutParams.height = AndroidUtil.dip2px(12);
            }
        }

        @Override
        protected int initLayout(int position) {
            return R.layout.indicator_layout;
        }

    }

    private void selected(int position) {
        for (int i = 0; i < myInAdapter.getItemCount(); i++) {
            if (position == i) {
                myInAdapter.getItem(i).put("selected", true);
            } else {
                myInAdapter.getItem(i).put("selected", false);
            }
        }
        myInAdapter.notifyDataSetChanged();
        // Only a page change the runnable did not make, such as a swipe, reaches this branch. It
        // records the page and restarts the countdown, so after a swipe to the last page the tab
        // activity opens TIME ms after the swipe.
        if (position != lastIndex) {
            lastIndex = position;
            viewPager_guide.removeCallbacks(runnable);
            viewPager_guide.postDelayed(runnable, TIME);
        }
    }

    @Override
    protected void onDestroy() {
        if (viewPager_guide != null) {
            // Removes the pending step so the runnable cannot start NewBaseTabActivity after this
            // activity is destroyed.
            viewPager_guide.removeCallbacks(runnable);
        }
        runnable = null;
        super.onDestroy();
    }
}
