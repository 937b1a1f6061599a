/*
 * Lays each child out one full height below the previous one and shows a page by scrolling the
 * layout itself to index times height. Touches are taken only on page 0, once the finger has moved
 * up past the touch slop while the first page can't scroll down. The layout then follows the
 * finger and, on release, settles on page 1 or 0 through the Scroller, which computeScroll steps
 * each frame. downY is the gesture's start and dragging whether this layout owns the gesture.
 */
package com.pelvovik.bookstore.ui.customComponent.slideViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages, one above the other, each as tall as the layout. Dragging up past the bottom of the
 * first page (its content can't scroll further) turns to the second page and tells the listener;
 * setCurrentIndex turns to a page from code.
 */
public class DragLayout extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    private ShowNextPageNotifier nextPageListener;
    private int currentIndex;
    private float downY;
    private boolean dragging;

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        // Animates from wherever the drag left the offset to the page's top: on a 1200px layout at
        // scrollY 300, index 1 scrolls by +900.
        scroller.startScroll(0, getScrollY(), 0, index * getHeight() - getScrollY());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured exactly as tall as this layout, so every page fills it.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * (b - t), r - l, (i + 1) * (b - t));
        }
        // Restores the shown page after a relayout, since its offset depends on the height.
        scrollTo(0, currentIndex * (b - t));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    /** The first page takes the drag while its shown CustomScrollView can still scroll down. */
    private boolean firstPageAtBottom() {
        View page = getChildAt(0);
        // When no shown CustomScrollView is found, findScrollable returns the page itself, so the
        // test falls back to the page view.
        return !findScrollable(page).canScrollVertically(1);
    }

    private static View findScrollable(View view) {
        // A depth-first search that returns the first shown CustomScrollView; a plain leaf comes
        // back as itself and is not taken by the caller's loop.
        if (view instanceof CustomScrollView || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View scrollable = findScrollable(group.getChildAt(i));
            if (scrollable instanceof CustomScrollView && scrollable.isShown()) {
                return scrollable;
            }
        }
        return view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && currentIndex == 0
                && downY - ev.getY() > touchSlop && firstPageAtBottom()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Distance moved up since the down event, clamped at 0, so a downward drag never scrolls
        // above page 0.
        float dy = Math.max(0, downY - ev.getY());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Covers a gesture whose down reached this view directly: the intercept test runs
                // here to start the drag.
                if (dragging || onInterceptTouchEvent(ev)) {
                    scrollTo(0, (int) Math.min(dy, getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // More than a sixth of the height turns the page: on a 1200px layout a 250px
                    // drag moves on, and a 150px drag snaps back.
                    boolean next = dy > getHeight() / 6f;
                    setCurrentIndex(next ? 1 : 0);
                    if (next && nextPageListener != null) {
                        nextPageListener.onDragNext();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
