/*
 * Stands in for com.wheelview.WheelView of the wheel-picker library that no registry serves: a
 * vertical wheel of the adapter's items, the current one in the middle; a drag moves it by whole
 * items and tells the scrolling listeners when it starts and ends.
 */
package com.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = 5;
    private float lastY;
    private float scrolled;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public NumericWheelAdapter getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Past the ends a cyclic wheel wraps round and another one stops at the end.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            currentItem = 0;
            return;
        }
        // Out of range and not cyclic, the index is clamped to the nearest end in this stub; the
        // android-wheel library's setCurrentItem ignores such an index and keeps the current item.
        currentItem = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleItems);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float center = getHeight() / 2f;
        int count = adapter.getItemsCount();
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = (index % count + count) % count;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            paint.setColor(adapter.getTextColor());
            paint.setAlpha(i == 0 ? 255 : 90);
            float y = center + i * itemHeight() + scrolled - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text + adapter.getLabel(), getWidth() / 2f, y, paint);
        }
        paint.setAlpha(255);
        float half = itemHeight() / 2;
        canvas.drawLine(0, center - half, getWidth(), center - half, paint);
        canvas.drawLine(0, center + half, getWidth(), center + half, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrolled = 0;
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrolled += event.getY() - lastY;
                lastY = event.getY();
                int steps = (int) (scrolled / itemHeight());
                if (steps != 0) {
                    // dragging down brings the items above into the middle
                    setCurrentItem(currentItem - steps);
                    scrolled -= steps * itemHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrolled = 0;
                invalidate();
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingFinished(this);
                }
                break;
        }
        return true;
    }
}
