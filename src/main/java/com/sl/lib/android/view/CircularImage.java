/*
 * Supplies a MaskedImage mask: a bitmap of the view size holding an opaque black oval that fills
 * the bounds, with transparent pixels outside.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {
    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Bitmap createMask() {
        Bitmap bitmap=Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas =new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // These hold the full width and height, so the oval spans the whole view: a circle when
        // the view is square, an ellipse otherwise.
        float xRadius = getWidth();
        float yRadius = getHeight();
        canvas.drawOval(new RectF(0, 0, xRadius, yRadius), paint);
        return bitmap;
    }
}
