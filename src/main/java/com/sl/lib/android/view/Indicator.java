/*
 * Paints pointNum dots spaced RADIUS * 7 apart and centred in the view's width, plus a highlighted
 * dot at currIndex + perc so it can slide between positions; onDraw re-reads the width and
 * recomputes the start x on every pass.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;

public class Indicator extends ImageView {
    private int width;
    /**
     * 半径
     */
    private int RADIUS = AndroidUtil.dip2px(2);
    /**
     * x起点坐标
     */
    private int position;
    /**
     * 总个数
     */
    private int pointNum = 5;


    /**
     * 当前点
     */
    private int currIndex;


    /**
     * 画笔
     */
    private Paint bgPaint;
    private Paint selectedPaint;
    private float perc = 0;
    private int mBgColor;
    private int mForeColor;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        mBgColor = typedArray.getColor(R.styleable.ViewPagerIndicator_bgColor, 0x88000000);
        mForeColor = typedArray.getColor(R.styleable.ViewPagerIndicator_foreColor, 0x88FFFFFF);
        typedArray.recycle();
        initPaint();
    }

    /**
     * Wraps the index for non-negative input, e.g. 7 with 5 dots gives 2; a pointNum of 0 would
     * throw.
     */
    public void setCurrIndex(int index) {
        currIndex = index;
        currIndex = index % pointNum;
        invalidate();
    }

    /**
     * No invalidate here; new colours appear at the next draw.
     */
    public void setColor(int bgColor, int foreColor) {
        bgPaint.setColor(bgColor);
        selectedPaint.setColor(foreColor);
    }

    /**
     * The start x centres the span between the first and last centres: width 300, 5 dots and
     * RADIUS 4 px give (300 - 112) / 2 = 94.
     */
    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
        if (width == -1) {
            position = 10;
        } else {
            position = (int) ((width - (pointNum - 1) * RADIUS * 7) / 2f);
        }
    }

    public void setRadius(int RADIUS) {
        this.RADIUS = AndroidUtil.dip2px(RADIUS);
    }

    /**
     * A fraction of one step; 0.5 puts the highlight midway between currIndex and the next dot.
     */
    public void updatePoint(float perc) {
        this.perc = perc;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        width = getWidth();
        setPointNum(pointNum);
        super.onDraw(canvas);
        //开始绘制画笔样式
        for (int i = 0; i < pointNum; i++) {
            canvas.drawCircle(position + i * RADIUS * 7, 20, RADIUS, bgPaint);
        }
        canvas.drawCircle(position + (currIndex + perc) * RADIUS * 7, 20, RADIUS, selectedPaint);

    }


    private void initPaint() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        setColor(mBgColor, mForeColor);
    }

    /**
     * onDraw overwrites width with getWidth(), so this value only reaches setPointNum calls made
     * before the next draw.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
