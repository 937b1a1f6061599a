/*
 * Paints an expanding, fading circle. Each draw paints the circle at the current radius, then
 * grows the radius by one num-th of maxRadius and, from the fourth draw on, lowers the alpha by
 * 20. setXY resets the radius, alpha and step count for a new ripple, and once the radius passes
 * maxRadius, canDraw turns false. It uses the width, height and mPaint that it inherits from
 * AbsDrawable.
 */
package com.sl.lib.android.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;


public class RipDrawable extends AbsDrawable {
    private int maxRadius;
    private int num = 8;
    private int radius = 0;
    private int alpha = 100;
    private int x = 0;
    private int y = 0;
    private int index = num;
    private boolean candraw = true;
    private boolean firstDraw;

    private boolean circle = false;

    public RipDrawable() {
        setColor(Color.RED);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(alpha);
        firstDraw = true;
    }

    public boolean canDraw() {
        return candraw;
    }

    @Override
    public void draw(Canvas canvas) {
        // A 0 coordinate means no ripple has been placed yet. A touch exactly on the left or top
        // edge is also ignored.
        if (x == 0 || y == 0) return;
        if (firstDraw) {
            init();
        }
        canvas.drawCircle(x, y, radius, mPaint);
        if (radius <= maxRadius) {
            // For width 400 and height 200, maxRadius is 200 and num 8 gives steps of 25. The
            // radius runs 0, 25, …, 200, then 225, and the next draw ends the ripple. index starts
            // at 8, so the alpha starts dropping on the fourth draw.
            radius += maxRadius / num;
            if (index <= 5) {
                alpha -= 20;
                if (alpha >= 0) {
                    setAlpha(alpha);
                }
            }
            index--;
        } else {
            candraw = false;
        }
    }

    public void setXY(int x, int y) {
        // Circle mode ignores the touch point and centres the ripple on the last known size, with
        // 20 smaller steps.
        if (circle) {
            this.x = width / 2;
            this.y = height / 2;
            num = 20;
        } else {
            this.x = x;
            this.y = y;
        }
        radius = 0;
        alpha = 100;
        setAlpha(alpha);
        candraw = true;
        index = num;
    }

    public void init() {
        // Half of the larger side. It is computed on the first draw, after RipView has passed in
        // its size.
        maxRadius = (width >= height ? width : height) / 2;
        firstDraw = false;
    }

    @Override
    public void youDraw(Canvas canvas) {
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }
}
