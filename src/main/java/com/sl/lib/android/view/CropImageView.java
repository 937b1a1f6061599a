/*
 * Shows a bitmap centered in the view, shades everything outside a crop rectangle and lets the
 * user drag the rectangle's corners or body. onTouchEvent classifies the down point as a corner,
 * the interior or outside, then adds each move delta to the matching edges and invalidates. Limits
 * are applied while drawing: drawClip calls checkClip to pull the edges back inside the bitmap
 * area and above a minimum size, then stores the accepted rectangle in oldClipRect for the next
 * check. Nothing is drawn until setBitmap supplies the bitmap and the bounds checkClip uses.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private Bitmap bitmap;

    private Paint clipPaint;
    private Paint ctrlPaint;
    private Context context;

    private Paint imagePaint;
    private Matrix imageMatrix;

    private float totalScale;
    /**
     * Static, so a change that zoom makes applies to every instance.
     */
    private static float scale = 2;

    private static final int CLIP_W = 150;
    private static final int CLIP_H = 250;

    private static final int CTRL_W = 40;
    private static final int CTRL_H = 4;

    private static final int TOUCH_SINGLE = 1000;
    private static final int TOUCH_MULT = 1001;
    private static final int TOUCH_NONE = 1002;

    private static final int CLIP_NONE = -1;
    private static final int CLIP_LT = 0;
    private static final int CLIP_RT = 1;
    private static final int CLIP_LB = 2;
    private static final int CLIP_RB = 3;
    private static final int CLIP_IN = 4;
    private static final int CLIP_OUT = 5;

    /**
     * Smallest width or height, in pixels, that checkClip accepts.
     */
    private static final int CLIP_MIN = 100;

    /**
     * Crop rectangle in view pixels: clipX, clipY is the top-left corner and clipBX, clipBY the
     * bottom-right.
     */
    private int clipX;
    private int clipY;
    private int clipBX;
    private int clipBY;
    private Rect clipRect;
    /**
     * Last rectangle accepted by drawClip; checkClip restores edges from it when a move breaks a
     * limit.
     */
    private Rect oldClipRect;

    private float touchX;
    private float touchY;

    private int currentClip;

    private Paint shadowPaint;

    private boolean isZoom;
    private int dx = 0;
    private int dy = 0;

    /**
     * Size of the area the crop may occupy, centered in the view; setBitmap sets it to the bitmap
     * size.
     */
    private int windowW, windowH;

    private float initScale=1;

    private int TOUCH_STATUSE = TOUCH_NONE;

    public CropImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attr) {
        this.context = context;
        initClip();
        initImagePaint();
        // The view has no size yet during construction, so these are zero here until setBitmap
        // replaces them.
        windowH = getHeight();
        windowW = getWidth();
    }

    private void initImagePaint() {
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imageMatrix = new Matrix();

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.argb(150, 80, 80, 80));

    }

    private void initClip() {

        clipPaint = new Paint();
        clipPaint.setARGB(200, 50, 50, 50);
        clipPaint.setStyle(Paint.Style.STROKE);
        clipPaint.setAntiAlias(true);
        clipPaint.setStrokeWidth(2);
        clipPaint.setColor(Color.WHITE);

        // Starting rectangle, kept until setBitmap replaces it.
        clipX = 100;
        clipY = 100;
        clipBX = 300;
        clipBY = 300;
        clipRect = new Rect(clipX, clipY, clipBX, clipBY);

        ctrlPaint = new Paint();
        ctrlPaint.setAntiAlias(true);
        ctrlPaint.setARGB(200, 50, 50, 50);
        ctrlPaint.setStrokeWidth(8);
        ctrlPaint.setStyle(Paint.Style.STROKE);
        ctrlPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Without a bitmap nothing is drawn, the frame included.
        if (bitmap != null) {
            drawBitmap(canvas);
            drawShadow(canvas);
            drawClip(canvas);
        }

    }

    private void drawClip(Canvas canvas) {
        // The rectangle is rebuilt only after checkClip has corrected the edges, so the frame and
        // oldClipRect both hold the corrected values.
        checkClip();
        clipRect = new Rect(clipX, clipY, clipBX, clipBY);
        oldClipRect = clipRect;
        canvas.drawRect(clipRect, clipPaint);
        drawCtrl(canvas);
    }



    private void checkZoom() {
        if ((clipBX - clipX) < CLIP_W || (clipBY - clipY) < CLIP_H) {
            zoom();
        }
    }

    private void zoom(){
        // Example: a 150-wide box with scale 2 would become 300 wide. If either new size exceeds
        // the view, the static scale drops to 1.1 for later calls.
        float new_w=(clipBX-clipX)*scale;
        float new_h=(clipBY-clipY)*scale;
        if(new_w>getWidth()||new_h>getHeight()){
            scale=1.1f;
        }

        // Growth is refused when the enlarged box would exceed two fifths of the view on either
        // axis; getWidth()*2/5 uses integer arithmetic.
        if(new_w>(getWidth()*2/5)||new_h>(getHeight()*2/5)){
            return;
        }
        // Half the growth goes to each side, so the center stays put: 150 wide with scale 2 gives
        // w_d 75, moving clipX left and clipBX right by 75 each.
        float w_d = ((clipBX - clipX) * scale - (clipBX - clipX)) / 2;
        float h_d = ((clipBY - clipY) * scale - (clipBY - clipY)) / 2;
        clipX = (int) (clipX - w_d);
        clipBX = (int) (clipBX + w_d);
        clipY = (int) (clipY - h_d);
        clipBY = (int) (clipBY + h_d);
        invalidate();
    }


    private void moveToCenter() {
        int w = clipBX - clipX;
        int h = clipBY - clipY;
        // Keeps the size and centers the box: in a 1080-wide view a 200-wide box gets clipX 440
        // and clipBX 640.
        clipBX = (getWidth() + w) / 2;
        clipX = (getWidth() - w) / 2;
        clipY = (getHeight() - h) / 2;
        clipBY = (getHeight() + h) / 2;
        invalidate();
    }

    private void drawBitmap(Canvas canvas) {
        // The translation centers the bitmap using integer division, and the 1.0 scale about the
        // view center leaves it unchanged; an 800-wide bitmap in a 1080-wide view is drawn from x
        // 140.
        imageMatrix.setTranslate((getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2);
        imageMatrix.postScale(1.0F, 1.0F, getWidth() / 2, getHeight() / 2);
        canvas.drawBitmap(bitmap, imageMatrix, imagePaint);
    }


    private void drawShadow(Canvas canvas) {
        // Four bands cover everything outside the rectangle without overlapping: the top across
        // the full width, the left below clipY, the bottom right of clipX, and the right between
        // clipY and clipBY. Because none overlap, the translucent shade has one even tone.
        canvas.drawRect(0, 0, getWidth(), clipY, shadowPaint);
        canvas.drawRect(0, clipY, clipX, getHeight(), shadowPaint);
        canvas.drawRect(clipX, clipBY, getWidth(), getHeight(), shadowPaint);
        canvas.drawRect(clipBX, clipY, getWidth(), clipBY, shadowPaint);
    }

    private void drawCtrl(Canvas canvas) {
        // Each corner gets an L-shaped bracket placed 6 pixels (1.5 * CTRL_H) outside the frame,
        // with arms running inward to CTRL_W = 40 pixels past the corner. The top-left horizontal
        // arm runs from clipX - 8 to clipX + 40 at y = clipY - 6.
        canvas.drawLine(clipX - CTRL_H * 2, clipY - CTRL_H * 1.5f, clipX + CTRL_W, clipY - CTRL_H * 1.5f, ctrlPaint);
        canvas.drawLine(clipX - CTRL_H * 1.5f, clipY - CTRL_H * 3 + 2, clipX - CTRL_H * 1.5f, clipY + CTRL_W, ctrlPaint);

        canvas.drawLine(clipBX - CTRL_W, clipY - CTRL_H * 1.5f, clipBX + CTRL_H * 2, clipY - CTRL_H * 1.5f, ctrlPaint);
        canvas.drawLine(clipBX + CTRL_H * 1.5f, clipY - CTRL_H * 3 + 2, clipBX + CTRL_H * 1.5f, clipY + CTRL_W, ctrlPaint);


        canvas.drawLine(clipX - CTRL_H * 2, clipBY + CTRL_H * 1.5f, clipX + CTRL_W, clipBY + CTRL_H * 1.5f, ctrlPaint);
        canvas.drawLine(clipX - CTRL_H * 1.5f, clipBY + CTRL_H * 3 - 2, clipX - CTRL_H * 1.5f, clipBY - CTRL_W, ctrlPaint);


        canvas.drawLine(clipBX - CTRL_W, clipBY + CTRL_H * 1.5f, clipBX + CTRL_H * 2, clipBY + CTRL_H * 1.5f, ctrlPaint);
        canvas.drawLine(clipBX + CTRL_H * 1.5f, clipBY + CTRL_H * 3 - 2, clipBX + CTRL_H * 1.5f, clipBY - CTRL_W, ctrlPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // getAction is compared whole, so only these three actions are handled; any other action
        // changes nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                // The handle is picked once per gesture, at the down event, and stays fixed for
                // the moves that follow.
                currentClip = getCurrentClip(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy holds the horizontal movement and dx the vertical one; the cases below add dy
                // to x edges and dx to y edges. Example: dragging the top-left corner 10 right and
                // 5 down raises clipX by 10 and clipY by 5.
                dy = (int) (event.getX() - touchX);
                dx = (int) (event.getY() - touchY);
                // The touch point is updated on each move, so the next delta is measured from here
                // and not from the down point.
                touchX = event.getX();
                touchY = event.getY();

                if (!(dx == 0 && dy == 0)) {
                    switch (currentClip) {
                        case CLIP_LT:
                            clipX += dy;
                            clipY += dx;
                            break;
                        case CLIP_RT:
                            clipBX += dy;
                            clipY += dx;
                            break;
                        case CLIP_LB:
                            clipX += dy;
                            clipBY += dx;
                            break;
                        case CLIP_RB:
                            clipBX += dy;
                            clipBY += dx;
                            break;
                        case CLIP_NONE:
                            break;
                        case CLIP_IN:
                            // Moving the body shifts both edges of each axis by the same amount,
                            // so the size is kept.
                            clipX += dy;
                            clipY += dx;
                            clipBX += dy;
                            clipBY += dx;
                            break;
                        case CLIP_OUT:
                            break;
                    }
                }
                // No limits are enforced here; checkClip in the next onDraw handles bounds and
                // minimum size.
                invalidate();
                break;
        }
        // Returning true keeps this view receiving the move and up events of the gesture.
        return true;
    }

    private boolean checkClip() {
        if (oldClipRect == null) {
            // With no accepted rectangle yet, the current one serves as the fallback.
            oldClipRect = new Rect(clipX, clipY, clipBX, clipBY);
        }
        // The limits are the centered bitmap area inset by 4 pixels: an 800-wide bitmap in a
        // 1080-wide view allows clipX down to 144 and clipBX up to 936. When one edge is pulled
        // back, the opposite edge reverts to its last accepted value.
        if (clipX < (getWidth() - windowW) / 2 + 4) {
            clipX = (getWidth() - windowW) / 2 + 4;
            clipBX = oldClipRect.right;
        }
        if (clipBX > (getWidth() + windowW) / 2 - 4) {
            clipBX = (getWidth() + windowW) / 2 - 4;
            clipX = oldClipRect.left;
        }
        if (clipY < (getHeight() - windowH) / 2 + 4) {
            clipY = (getHeight() - windowH) / 2 + 4;
            clipBY = oldClipRect.bottom;
        }
        if (clipBY > (getHeight() + windowH) / 2 - 4) {
            clipBY = (getHeight() + windowH) / 2 - 4;
            clipY = oldClipRect.top;
        }

        // Below CLIP_MIN on an axis, both edges of that axis revert to the last accepted
        // rectangle, undoing that axis's change.
        if ((clipBX - clipX) < CLIP_MIN) {
            clipBX = oldClipRect.right;
            clipX = oldClipRect.left;

        }
        if ((clipBY - clipY) < CLIP_MIN) {
            clipBY = oldClipRect.bottom;
            clipY = oldClipRect.top;
        }

        return true;
    }

    private int getCurrentClip(float x, float y) {
        // Corners are tested before the interior and in this order, so overlapping zones on a
        // small rectangle resolve to the first match.
        if (collisionByCircle(x, y, clipX, clipY)) {
            return CLIP_LT;
        } else if (collisionByCircle(x, y, clipBX, clipY)) {
            return CLIP_RT;
        } else if (collisionByCircle(x, y, clipX, clipBY)) {
            return CLIP_LB;
        } else if (collisionByCircle(x, y, clipBX, clipBY)) {
            return CLIP_RB;
        } else if (collisionByRect(x, y)) {
            return CLIP_IN;
        } else {
            return CLIP_OUT;
        }
    }

    private boolean collisionByCircle(float cx, float cy, int x, int y) {
        // The hit zone is a square reaching CTRL_W = 40 pixels each way from the corner, with
        // strict bounds.
        if (cx < x + CTRL_W && cx > x - CTRL_W && cy < y + CTRL_W && cy > y - CTRL_W)
            return true;
        return false;
    }

    private boolean collisionByRect(float cx, float cy) {
        // The interior leaves out a CTRL_W band along each edge; a touch in that band outside the
        // corner squares gives CLIP_OUT and moves nothing.
        return cx < clipBX - CTRL_W && cx > clipX + CTRL_W && cy < clipBY - CTRL_W && cy > clipY + CTRL_W ;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // The rectangle starts at the quarter and three-quarter points of the bitmap's own
            // size, used directly as view coordinates. The window takes the bitmap size, so
            // checkClip keeps the crop over the centered bitmap.
            clipX = bitmap.getWidth() / 4;
            clipBX = bitmap.getWidth() * 3 / 4;
            clipY = bitmap.getHeight() / 4;
            clipBY = bitmap.getHeight() * 3 / 4;
            windowH = bitmap.getHeight();
            windowW = bitmap.getWidth();
        }
    }



}
