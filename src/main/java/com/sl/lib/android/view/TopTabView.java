/*
 * Tab bar shown above the pager, built on AbsTabView, whose indicator line is one tab wide and
 * follows the pager. addTabs sizes the line after the base class adds the tabs. The pager listener
 * moves it by translationX, sliding smoothly only during drags and jumping to the selected tab
 * otherwise. The layout maps supply resource ids for the tab items and pager, and each touch on
 * the view can be passed to a TabTouchEvent.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import com.sl.lib.App;
import com.sl.lib.R;
import com.sl.lib.object.Tab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopTabView extends AbsTabView {
    public TopTabView(Context context) {
        super(context);
    }

    public TopTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * True from a drag start until the pager goes idle, so onScroll moves the line only during
     * user swipes.
     */
    private boolean anim = true;

    @Override
    public void addTabs(FragmentManager fragmentManager, ArrayList<Tab> tabList) {
        super.addTabs(fragmentManager, tabList);
        // Integer width per tab, e.g. 1080 / 7 = 154; a size of 0 makes this division throw
        // ArithmeticException.
        w = App.getWidth() / list.getSize();
        mTopLine.getLayoutParams().width = w;
    }

    @Override
    protected void setSelectedTopLineBack(boolean isSelected, int position) {

    }

    @Override
    public boolean getIsTop() {
        return true;
    }

    @Override
    public boolean isTop() {
        return true;
    }

    @Override
    protected Map initTopLayout() {
        Map m = new HashMap();
        m.put("layout", R.layout.top_tab_item);
        m.put("title", R.id.top_item_title);
        m.put("dot", R.id.top_item_dot);
        return m;
    }

    @Override
    protected Map initPagerLayout() {
        Map m = new HashMap();
        m.put("pager", R.layout.top_tab_view);
        m.put("viewpager", R.id.top_view_pager);
        m.put("top", R.id.top_tab);
        m.put("top_line", R.id.top_line);
        return m;
    }

    /**
     * position is the last selected page; w is the width of one tab and of the line.
     */
    private int position, w;


    @Override
    protected OnPagerScrollListener getOnPagerScrollListener() {
        return new OnPagerScrollListener() {
            @Override
            public void onScroll(int position, float offset) {
                if (anim) {
                    // Example: w 270, page 1 and offset 0.5 give 405.
                    mTopLine.setTranslationX(position * w + w * offset);
                }
            }

            @Override
            public void onSelected(int position) {
                mTopLine.setTranslationX(w * position);
                TopTabView.this.position = position;
            }

            @Override
            public void onStateChange(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    anim = true;
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {

                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // On idle the line snaps to the selected page, clearing any partial offset
                    // left by the last scroll.
                    anim = false;
                    mTopLine.setTranslationX(position * w);
                }
            }
        };
    }

    private TabTouchEvent tabTouchEvent;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener only observes; the event still goes through normal dispatch.
        if (tabTouchEvent != null) {
            tabTouchEvent.onTabTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public void setTabTouchEvent(TabTouchEvent tabTouchEvent) {
        this.tabTouchEvent = tabTouchEvent;
    }

    public interface TabTouchEvent {
        void onTabTouch(MotionEvent event);
    }
}
