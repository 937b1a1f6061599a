/*
 * Base class for drawables that share one Paint. draw hands the canvas to the subclass's youDraw,
 * while setAlpha, setColorFilter and setColor change that paint, so they take effect on the next
 * draw. The paint starts anti-aliased, white, stroke-only and 1 dp wide, and width and height
 * start at 100 for subclasses to read.
 */
package com.sl.lib.android.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sl.lib.android.AndroidUtil;

/**
 * 绘图抽象类
 */
public abstract class AbsDrawable extends Drawable {
    //画笔
    protected Paint mPaint;
    //画布高度
    protected int height;
    //画布宽度
    protected int width;

    //绘图
    public abstract void youDraw(Canvas canvas);

    public AbsDrawable() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        //设置画笔样式单边无填充
        mPaint.setStyle(Paint.Style.STROKE);
        //设置画笔宽度
        mPaint.setStrokeWidth(AndroidUtil.dip2px(1));
        mPaint.setColor(Color.WHITE);
        setHeight(100);
        setWidth(100);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        youDraw(canvas);
    }

    @Override
    public void setAlpha(int i) {
        mPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public AbsDrawable setColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
