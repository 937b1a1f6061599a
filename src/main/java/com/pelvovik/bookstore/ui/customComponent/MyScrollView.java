/*
 * A ScrollView that decides, for each gesture, whether its parent may intercept the touch. On
 * ACTION_DOWN it blocks parent interception. Once movement passes the touch slop, it hands the
 * gesture back to the parent for a mostly horizontal swipe, or for a downward pull while the view
 * sits at scroll position 0. The same check runs from both onInterceptTouchEvent and onTouchEvent,
 * before the normal ScrollView handling.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private static final String TAG = "MyScrollView";
    /**
     * Snapshot taken at ACTION_DOWN, so the pull-down test uses the position at the start of the
     * gesture, not the current one.
     */
    boolean isAtTop = true;
    /**
     * 限定为水平方向滑动
     */
    private static final int MODE_HORIZONTAL = 1;
    /**
     * 限定为竖直方向滑动（上拉、下拉等）
     */
    private static final int MODE_VERTICAL = 2;
    private static final int MODE_IDLE = 0;
    private float downX;
    private float downY;
    private int scrollMode;
    private int mTouchSlop = 4;
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        stopScroll(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        stopScroll(ev);
        return super.onTouchEvent(ev);
    }

    private void stopScroll(MotionEvent event){
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            isAtTop = isAtTop();
            scrollMode = MODE_IDLE;
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (scrollMode == MODE_IDLE) {
                // 根据角度判断当前意图
                float moveX = Math.abs(downX - event.getRawX());
                float moveY = Math.abs(downY - event.getRawY());

                // Compares raw screen distances: moving 30 px sideways and 10 px down with a slop
                // of 8 counts as horizontal and releases the parent.
                if (moveX > moveY && moveX > mTouchSlop) {
                    // 左右滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (moveY > moveX && moveY > mTouchSlop) {
                    // 上下滑动
                    if (downY < event.getRawY() && isAtTop) {
                        // 下拉
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
    }

    public boolean isAtTop(){
        return getScrollY() == 0;
    }

}
