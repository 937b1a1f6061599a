/*
 * A custom-drawn tab strip bound to a ViewPager. It divides its width equally among the adapter's
 * page titles, draws each title centred in its slot and draws a short line under the selected one.
 * setupWithViewPager must run first: it copies the titles, takes the current page and registers
 * this view as a page-change listener. Taps are mapped to a slot and forwarded to the pager, and
 * the pager's callbacks update mCurrentTab and the indicator offset mStartX. isScroll, set while
 * the user drags, decides whether the indicator follows the finger continuously or jumps on page
 * selection.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.AndroidUtil;

public class MTabLayout extends View implements ViewPager.OnPageChangeListener {

    private static final String TAG = "MTabLayout";
    private ViewPager mPager;
    private String[] mTabs;
    private Paint mPaint;
    private RectF mRectF;
    private int mTextColor;
    private int mTextSelectedColor;
    private int mCurrentTab;
    private int mIndicatorColor;
    /**
     * Left edge of the indicator's slot in pixels; the indicator is centred half a slot to the
     * right of it.
     */
    private float mStartX;
    private int mIndicatorWidth = AndroidUtil.dip2px(40);
    /**
     * True only from SCROLL_STATE_DRAGGING until SCROLL_STATE_IDLE; settling after a programmatic
     * setCurrentItem leaves it false.
     */
    private boolean isScroll;

    public MTabLayout(Context context) {
        super(context, null);
        init(context, null);
    }

    public MTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectF = new RectF();
        mTextColor = Color.GRAY;
        mTextSelectedColor = Color.BLACK;
        mIndicatorColor = Color.BLACK;
        if (attrs != null) {
            // Each styled attribute falls back to the value already held, so unset attributes keep
            // the gray and black defaults.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MTabLayout);
            mTextColor = ta.getColor(R.styleable.MTabLayout_textColor, mTextColor);
            mTextSelectedColor = ta.getColor(R.styleable.MTabLayout_textSelectedColor, mTextSelectedColor);
            mIndicatorColor = ta.getColor(R.styleable.MTabLayout_indicatorColor, mIndicatorColor);
            mIndicatorWidth = ta.getDimensionPixelOffset(R.styleable.MTabLayout_indicatorWidth, mIndicatorWidth);
        }
        mPaint.setTextSize(AndroidUtil.dip2px(14));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(AndroidUtil.dip2px(2));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTabs != null && mTabs.length > 0) {
            int width = getWidth();
            int height = getHeight();
            // For example, 1080 px wide with 3 tabs gives 360 px per slot.
            float singleWidth = (float) width / mTabs.length;
            for (int i = 0, size = mTabs.length; i < size; i++) {
                if (mCurrentTab == i) {
                    mPaint.setColor(mTextSelectedColor);
                    // The position comes from mStartX, not from i: with mStartX 360 and 360 px
                    // slots, the line is centred at 180 + 360 = 540, under the second slot.
                    float start = singleWidth / 2 + mStartX;
                    float startY = height - AndroidUtil.dip2px(2);
                    float endY = startY;
                    float offset = mIndicatorWidth / 2f;
                    // The paint switches to the indicator colour for the line, then back, so the
                    // selected title is still drawn in its own colour.
                    mPaint.setColor(mIndicatorColor);
                    canvas.drawLine(start - offset, startY, start + offset, endY, mPaint);
                    mPaint.setColor(mTextSelectedColor);
                } else {
                    mPaint.setColor(mTextColor);
                }
                mRectF.set(singleWidth * i, 0, singleWidth * (i + 1), height);
                Paint.FontMetrics fm = mPaint.getFontMetrics();
                // Centres the text vertically: fm.top is negative and fm.bottom positive, so the
                // baseline is the rect's middle shifted by half the glyph extent.
                int baseline = (int) (mRectF.bottom + mRectF.top - fm.bottom - fm.top) / 2;
                canvas.drawText(mTabs[i], mRectF.centerX(), baseline, mPaint);
            }
        }
    }

    public void setIndicatorWidth(int indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        mPager = viewPager;
        PagerAdapter pagerAdapter = mPager.getAdapter();
        // The pager must already have an adapter, and every page title must be non-null for
        // toString.
        mTabs = new String[pagerAdapter.getCount()];
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i] = pagerAdapter.getPageTitle(i).toString();
        }
        mCurrentTab = viewPager.getCurrentItem();
        mPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTabs != null && mTabs.length > 0) {
            int width = getWidth();
            // Maps the x coordinate to a slot: x 700 over 360 px slots gives 1.
            int select = (int) (event.getX() / ((float) width / mTabs.length));
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mCurrentTab != select) {
                    // Only ACTION_UP changes the page; the pager then calls onPageSelected, which
                    // moves the indicator.
                    mPager.setCurrentItem(select);
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, is what lets the later ACTION_UP reach
        // this view.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!isScroll) {
            return;
        }
        if (mTabs != null && mTabs.length > 0) {
            int width = getWidth();
            float singleWidth = (float) width / mTabs.length;
            // Follows the finger: position 1 with offset 0.5 and 360 px slots gives mStartX 540,
            // halfway between the second and third slots.
            mStartX = singleWidth * position + positionOffset * singleWidth;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        // When not dragging, as after a tap, the indicator jumps straight to the new slot instead
        // of tracking onPageScrolled.
        if (!isScroll && mTabs != null && mTabs.length > 0) {
            int width = getWidth();
            float singleWidth = (float) width / mTabs.length;
            mStartX = singleWidth * position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                isScroll = false;
                // Redraws on idle so the final state is shown.
                invalidate();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                isScroll = true;
                break;
        }
    }
}
