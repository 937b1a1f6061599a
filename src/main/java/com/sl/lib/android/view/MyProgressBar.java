/*
 * Draws a filled rectangle from the left edge, as wide as the value given to setHeight and as tall
 * as the view, in a paint that starts black. Each setter stores its value and calls invalidate so
 * that onDraw repaints with it.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MyProgressBar extends View {
    private Paint mPaint;
    /**
     * Despite its name, this is the right edge of the bar in pixels. It starts at 0, so nothing
     * shows until it is set.
     */
    private int height;

    public MyProgressBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        setHeight(0);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, height, getHeight(), mPaint);
    }

    public void setColor(int color) {
        // Guards calls made before init has created the paint.
        if (null == mPaint) return;
        mPaint.setColor(color);
        invalidate();
    }

    public void setHeight(int height) {
        this.height = height;
        invalidate();
    }
}
