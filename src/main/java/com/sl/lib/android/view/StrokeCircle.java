/*
 * Draws a circle outline sized to the shorter side of the view and anchored at the top-left, with
 * a stroke width and color taken from XML or set in code. Half of the stroke width is kept in
 * stroke and taken off the radius, so the outer edge of the line meets the view bounds.
 * setBackgroundColor recolors the ring.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;


public class StrokeCircle extends View {
    private Paint mPaint;
    private int stroke;
    private int color;

    public StrokeCircle(Context context) {
        super(context);
        init(context, null);
    }

    public StrokeCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeCircle);
        setColor(a.getColor(R.styleable.StrokeCircle_ccccircleColor, Color.WHITE));
        int strokePx = (int) a.getDimension(R.styleable.StrokeCircle_stroke, AndroidUtil.dip2px(5.0F));
        // A stroke is centred on its path, so half of it lies outside the radius. A 10 px line
        // gives stroke 5.
        stroke = strokePx / 2;
        mPaint.setStrokeWidth(strokePx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre and the radius both come from half the shorter side. For 200×120 the centre
        // is (60,60) and the radius is 60 minus stroke, which leaves the right side of a wide view
        // empty.
        int length = getWidth() >= getHeight() ? getHeight() : getWidth();
        length = length / 2;

        canvas.drawCircle(length, length, length - stroke, mPaint);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        setColor(color);
    }

    public void setStroke(int stroke) {
        // Takes dp, whereas the XML attribute is read as a dimension. The converted pixel value
        // sets the paint width, and half of it, rounded down, becomes stroke.
        this.stroke = AndroidUtil.dip2px(stroke) / 2;
        mPaint.setStrokeWidth(AndroidUtil.dip2px(stroke));
        invalidate();
    }
}
