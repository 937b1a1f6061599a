/*
 * Draws the ImageView's usual content into an offscreen layer, then draws the subclass's mask over
 * it with DST_IN, which keeps each image pixel scaled by the mask's alpha, so transparent parts of
 * the mask erase the image. The mask is cached and rebuilt only when its size no longer matches
 * the view.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image only where the subclass's mask is opaque.
 */
public abstract class MaskedImage extends ImageView {
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mask;

    public MaskedImage(Context context) {
        super(context);
        init();
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // DST_IN keeps the destination, the image already in the layer, and multiplies it by the
        // alpha of the source, the mask.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * A bitmap of the view's size, opaque where the image shows.
     */
    public abstract Bitmap createMask();

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipping here also means createMask is never asked for a mask of zero width or height.
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The layer isolates the composite: without it DST_IN would also cut away whatever the
        // parent drew underneath this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // Rebuilt on the first draw and after any resize; for example, a 100x100 mask is replaced
        // when the view becomes 120x100.
        if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {
            mask = createMask();
        }
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
