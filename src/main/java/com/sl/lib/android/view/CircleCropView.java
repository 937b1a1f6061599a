/*
 * Keeps its own reference to the last bitmap handed to setImageBitmap, so rotate can build a
 * turned copy from it and pass that copy back through setImageBitmap, making each rotation the
 * base for the next.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

/**
 * CropActivity's crop view: the CropView box over an image that can be turned.
 */
public class CircleCropView extends CropView {
    private Bitmap bitmap;

    public CircleCropView(Context context) {
        super(context);
    }

    public CircleCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Stored before the super call, so rotate always starts from the image on screen,
        // including one it rotated earlier.
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * Turns the image clockwise by degrees and fits it again.
     */
    public void rotate(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With filter true the copy is resampled smoothly; a 90-degree turn of a 400x300 bitmap
        // gives 300x400, and this call also replaces the stored bitmap.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        invalidate();
    }
}
