/*
 * Custom view that draws a horizontal line with a percentage label that slides along it as
 * progress grows. setProgress works out the label text and its x offset and then calls invalidate.
 * onSizeChanged caches the size, the left padding and a gradient shader. onDraw draws the line to
 * the left of the label, the label, and the rest of the line to its right, all with the one
 * gradient paint.
 */
package com.pelvovik.bookstore.appupdate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.sl.lib.android.AndroidUtil;

public class NumberProgressBar extends View {
	private Paint mPaint;
	private int mFgColor;
	private int mBgColor;
	private int mProgress;
	private int mTotalProgress;
	private String mText;
	private int[] mColors;
	private float mWidth;
	private float mHeight;
	private float mStartX;
	private float mTextWidth;
	private float mPadding;
	private int mNumberWidth;

	public NumberProgressBar(Context context) {
		super(context);
		init(null);
	}

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private RectF mRectF;

	private void init(AttributeSet attr) {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(AndroidUtil.dip2px(10));
		mPaint.setStrokeWidth(AndroidUtil.dip2px(4));
		mPaint.setTextAlign(Paint.Align.CENTER);// 绘制时起始点为文字的中心点
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mNumberWidth = AndroidUtil.dip2px(4);
		mRectF = new RectF();

		mFgColorRed = 64;
		mFgColorGreen = 72;
		mFgColorBlue = 48;
		mFgColor = Color.rgb(mFgColorRed, mFgColorGreen, mFgColorBlue);
		mProgress = 0;
		mTotalProgress = 100;
		mBgColor = Color.GRAY;
		mText = "0%";
		mTextWidth = mPaint.measureText(mText);
		mColors = new int[] { Color.RED, Color.parseColor("#ff00ff"), Color.BLUE, Color.parseColor("#00ffff"), Color.GREEN, Color.parseColor("#ffff00"), Color.RED };
	}

	private int mFgColorRed;
	private int mFgColorGreen;
	private int mFgColorBlue;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		// The gradient runs diagonally across the whole view, and colors past its ends are
		// clamped.
		mPaint.setShader(new LinearGradient(0, 0, mWidth, mHeight, mColors, null, Shader.TileMode.CLAMP));
		mPadding = getPaddingLeft();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float lineY = mHeight / 2;
		mStartX += mPadding;
		// At zero offset there is no left segment, so only the label and the right segment are
		// drawn.
		if (mStartX > mPadding) {
			canvas.drawLine(mPadding, lineY, mStartX, lineY, mPaint);
		}
		// The label box is the text width plus a gap of mNumberWidth on each side.
		float endX = mStartX + mNumberWidth * 2 + mTextWidth;
		mRectF.set(mStartX, 0, endX, mHeight);
		Paint.FontMetrics metrics = mPaint.getFontMetrics();
		// Centers the text vertically. Example: height 40, metrics.top -10 and bottom 3 give (40 -
		// 3 + 10) / 2 = 23.
		int baseline = (int) (mRectF.bottom + mRectF.top - metrics.bottom - metrics.top) / 2;
		canvas.drawText(mText, mRectF.centerX(), baseline, mPaint);
		// Once the label box reaches the right padding, no right segment is drawn.
		if (endX > mWidth - mPadding) {
			return;
		}
		canvas.drawLine(endX, lineY, mWidth - mPadding, lineY, mPaint);
	}

	public void setProgress(int progress) {
		mProgress = progress;
		// A total of zero or less would make the division below invalid, so only the raw value is
		// stored.
		if (mTotalProgress <= 0) {
			return;
		}
		mText = mProgress * 100 / mTotalProgress + "%";
		mTextWidth = mPaint.measureText(mText);
		// Travel is the width minus the label box and both paddings. Example: width 600, text 30,
		// gap 8 and padding 10 give 534, so progress 50 of 100 gives 267.
		float len = progress / (float)mTotalProgress * (mWidth - mTextWidth  - mNumberWidth * 2  - mPadding * 2);
		mStartX = len;
		mFgColor = Color.rgb(mFgColorRed + mProgress / 2, mFgColorGreen + mProgress, mFgColorBlue + mProgress / 4);
		invalidate();
	}

	/**
	 * This only stores the value; the label and offset change on the next setProgress call.
	 */
	public void setTotalProgress(int totalProgress) {
		mTotalProgress = totalProgress;
	}
}
