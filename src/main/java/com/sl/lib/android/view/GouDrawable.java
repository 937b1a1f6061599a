/*
 * Draws two joined line segments centred in the inherited width and height, with their direction
 * set by the constructor's angle; both use the inherited mPaint, and sizes are recomputed from
 * width on each draw.
 */
package com.sl.lib.android.view;

import android.graphics.Canvas;

//勾
public class GouDrawable extends AbsDrawable {

    private double angle;
    private int lenth;
    private double R;
    private double initAngle;

    public GouDrawable(int angle) {
        this.angle = angle;
    }

    @Override
    public void youDraw(Canvas canvas) {
        computeGeometry();
        canvas.drawLine(getX(angle + 180 - initAngle), getY(angle + 180 - initAngle) - lenth / 8,
                getX(angle + 180 + initAngle), getY(angle + 180 + initAngle) - lenth / 8, mPaint);
        canvas.drawLine(getX(angle + 180 + initAngle), getY(angle + 180 + initAngle) - lenth / 8,
                getX(angle - initAngle), getY(angle - initAngle) - lenth / 8, mPaint);
        computeGeometry();
    }

    /**
     * For width 80: lenth 40, R = sqrt(9² + 20²) ≈ 21.9 and initAngle = asin(8 / 21.9) ≈ 21.4
     * degrees; end points sit on a circle of radius R, lifted by lenth / 8 = 5 when drawn.
     */
    private void computeGeometry() {
        lenth = (width / 2);
        R = Math.sqrt(lenth * 9 / 40.0 * (lenth * 9 / 40.0) + (lenth / 2) * (lenth / 2));
        initAngle = Math.toDegrees(Math.asin(lenth / 5.0 / R));
    }

    private int getX(double angle) {
        return toLocalX((int) (R * Math.cos(Math.toRadians(angle))));
    }

    private int getY(double angle) {
        // Negated because screen y grows downward.
        return toLocalY(-(int) (R * Math.sin(Math.toRadians(angle))));
    }

    private int toLocalX(int x) {
        return toLocal(x, width);
    }

    private int toLocalY(int y) {
        return toLocal(y, height);
    }


    private int toLocal(int xy, int length) {
        return (int) (length / 2f + xy);
    }


}
