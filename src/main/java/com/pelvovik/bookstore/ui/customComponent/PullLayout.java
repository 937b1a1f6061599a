/*
 * A pull-down container: its first child is a header laid out just above the top edge, and its
 * second child fills the padded area. Once a finger moves down past the touch slop, the layout
 * intercepts the gesture and scrolls itself by negative amounts at half the finger's speed,
 * revealing the header, clamped to the header's height. Pulling beyond five sixths of that height
 * calls OnPullListener.onPull. On release a Scroller animates back to scroll position 0, driven by
 * computeScroll. Pointer ids are tracked so another finger can take over the drag.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;

import com.sl.lib.android.AndroidUtil;

public class PullLayout extends LinearLayout {

    public interface OnPullListener{
        void onPull();
    }

    private static final String TAG = "PullLayout";

    private static final int INVALID_POINTER = -1;

    private View mHeaderView;
    private View mContentView;
    private Scroller mScroller;
    private float mInitialMotionY;
    /**
     * Y of the active pointer at ACTION_DOWN; the drag threshold is measured from here.
     */
    private float mInitalDownY;
    /**
     * Y of the previous move while dragging; each move scrolls by half the change from this value.
     */
    private float mLastMotionY;
    private boolean mIsDragging;
    private int mTouchSlop;
    private int mActivePointerId;
    /**
     * Largest reveal in pixels; starts at 80 dp and is replaced by the header's measured height at
     * each layout.
     */
    private int mMaxScrollY = AndroidUtil.dip2px(80);
    private OnPullListener onPullListener;

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = AndroidUtil.px2dip(getContext(), configuration.getScaledTouchSlop());
        mScroller = new Scroller(context);
    }

    private void initChildView() {
        if (mHeaderView != null && mContentView != null) {
            return;
        }
        int childCount = getChildCount();
        // At least two children are required; the first two are cached once, and later children
        // are ignored.
        if (childCount <= 1) {
            throw new RuntimeException("please ensure headerView and contentView");
        }
        mHeaderView = getChildAt(0);
        mContentView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initChildView();
        // The content is forced to exactly the padded size, so it covers the visible area while
        // the header stays outside it.
        int contentMeasureW = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int contentMeasureH = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        mContentView.measure(contentMeasureW, contentMeasureH);
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        initChildView();
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int l = getPaddingLeft();
        int t = getPaddingTop();
        int r = width - getPaddingLeft() - getPaddingRight() + l;
        int b = height - getPaddingTop() - getPaddingBottom() + t;
        mContentView.layout(l, t, r, b);
        int headerW = mHeaderView.getMeasuredWidth();
        int headerH = mHeaderView.getMeasuredHeight();
        // The header spans -headerH to 0, centred horizontally, so it is only seen while scrollY
        // is negative.
        mHeaderView.layout(width / 2 - headerW / 2, -headerH, width / 2 + headerW / 2, 0);
        mMaxScrollY = headerH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Masking strips the pointer index so multi-touch actions match these cases.
        final int actionMasked = MotionEventCompat.getActionMasked(event);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = event.getPointerId(0);
                mIsDragging = false;
                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                mInitalDownY = event.getY(pointerIndex);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                startDrag(event.getY());
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsDragging = false;
                mActivePointerId = INVALID_POINTER;
                break;
            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;
        }
        // Returning true once a drag has begun takes the following events away from the children
        // and routes them to onTouchEvent.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int actionMasked = MotionEventCompat.getActionMasked(event);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = event.getPointerId(0);
                mIsDragging = false;
                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                mInitalDownY = event.getY(pointerIndex);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                float eventY = event.getY(pointerIndex);
                startDrag(eventY);
                float scrollY = getScrollY();
                if (mIsDragging) {
                    // Half the finger movement is applied: moving 20 px down scrolls the content
                    // 10 px.
                    float diffOffset = 0.5f * (eventY - mLastMotionY);
                    // 当手指向下移动时，diffOffset > 0，向上移动时diffOffset<0
                    if(diffOffset > 0) {
                        // Downward movement moves the view only while the header is not fully
                        // revealed.
                        if(scrollY > -mMaxScrollY) {
                            moveView(diffOffset);
                            // Uses the scrollY read before moveView: with a 120 px header, onPull
                            // fires while that value lies between -120 and -100, so it can fire on
                            // several successive moves.
                            if(scrollY < -(5 * mMaxScrollY) / 6) {
                                //当发生下拉加载时，分发一个ACTION_UP事件，主要是为了关闭ListView子Item的点击效果
                                event.setAction(MotionEvent.ACTION_UP);
                                dispatchTouchEvent(event);
                                if(onPullListener != null){
                                    onPullListener.onPull();}
                            }
                        }
                    }
                    else {
                        // 手指向上移动
                        if(scrollY < 0) {
                            moveView(diffOffset);
                        }
                        else {
                            // 已滑动到顶部，如果继续向上移动，交给ListView自身的滑动事件处理
                            // 这样，当View和ListView设置了OnItemClickListener时，即使滑动到了顶部，
                            // 继续向上滑动，会触发ListView子Item的点击事件，为了避免这种现象的发生；
                            // 分发一个ACTION_DOWN事件
                            int action = event.getAction();
                            // The action is rewritten to ACTION_DOWN only for this dispatch and
                            // then restored, so the event keeps its original action afterwards.
                            event.setAction(MotionEvent.ACTION_DOWN);
                            dispatchTouchEvent(event);
                            event.setAction(action);
                        }
                    }
                    mLastMotionY = eventY;
                }
                break;
            }
            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                if (index < 0) {
                    return false;
                }
                // A newly placed finger becomes the active pointer, so the drag follows it.
                mActivePointerId = event.getPointerId(index);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final int index = MotionEventCompat.getActionIndex(event);
                if (index < 0) {
                    return false;
                }
                mIsDragging = false;
                mActivePointerId = INVALID_POINTER;
                // Animates from the current scrollY back to 0: from -90 the delta is +90.
                mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
                invalidate();
                break;
        }
        return mIsDragging;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs, and invalidate schedules the
        // next frame, which calls this again until it ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    private void moveView(float diffOffset) {
        // Clamps the result to the range -mMaxScrollY to 0: with a max of 120, scrollY -115 and a
        // 10 px downward step, -125 would overshoot, so it snaps to -120.
        if(diffOffset < 0 && getScrollY() + (-diffOffset) >= 0) {
            scrollTo(0, 0);
        }
        else if(diffOffset > 0 && getScrollY() - diffOffset < -mMaxScrollY) {
            scrollTo(0, -mMaxScrollY);
        }
        else {
            // scrollBy takes an int, so fractional steps are truncated toward zero.
            scrollBy(0, (int) -diffOffset);
        }
    }

    private void startDrag(final float y) {
        // Only downward movement more than mTouchSlop past the initial down point starts a drag;
        // upward movement never does.
        if (y > mInitalDownY) {
            final float diff = y - mInitalDownY;
            if (diff > mTouchSlop && !mIsDragging&& Math.abs(getScaleY()) < 300) {
                // The baseline moves to the slop line: a down at 100 with slop 8 and the finger at
                // 120 gives mLastMotionY 108, so the first step is 0.5*(120-108) = 6.
                mLastMotionY = mInitialMotionY = mInitalDownY + mTouchSlop;
                mIsDragging = true;
            }
        }
    }

    private void onSecondaryPointerUp(MotionEvent event) {
        final int pointerIndex = MotionEventCompat.getActionIndex(event);
        final int pointerId = event.getPointerId(pointerIndex);
        if(pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = event.getPointerId(newPointerIndex);
        }
    }
    public void setOnPullListener(OnPullListener onPullListener){
        this.onPullListener = onPullListener;
    }
}
