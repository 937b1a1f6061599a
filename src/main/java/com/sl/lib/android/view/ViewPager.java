/*
 * androidx ViewPager that can turn off swipe paging and builds its fragment adapter from an
 * OCList. With isScroll false, onTouchEvent consumes each touch without paging and
 * onInterceptTouchEvent never takes touches from child views. Paging starts enabled.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.sl.lib.android.adapter.TabFragmentPagerAdapter;
import com.sl.lib.object.OCList;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public final static String TAG = "ViewPager";

    private TabFragmentPagerAdapter mTabFragmentPagerAdapter;

    public ViewPager(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public ViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private boolean isScroll;

    private void init(Context context, AttributeSet attrs) {
        setIsScroll(true);
    }

    public void addTabs(AppCompatActivity activity, OCList list) {
        addTabs(activity.getSupportFragmentManager(), list);
    }

    /**
     * Each call creates a new adapter, attaches it before the list is set, then notifies it so the
     * pages refresh.
     */
    public void addTabs(FragmentManager fragmentManager, OCList list) {
        mTabFragmentPagerAdapter = new TabFragmentPagerAdapter(fragmentManager);
        setAdapter(mTabFragmentPagerAdapter);
        mTabFragmentPagerAdapter.setPagerList(list);
        notifyDataSetChanged();
    }

    /**
     * Does nothing until addTabs has created an adapter.
     */
    public void notifyDataSetChanged() {
        if (mTabFragmentPagerAdapter != null) {
            mTabFragmentPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isScroll()) {
            // Returning true swallows the gesture here so the base class never pages.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isScroll()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
