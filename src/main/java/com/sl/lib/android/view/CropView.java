/*
 * Shows a bitmap fitted into the view with a movable crop box over it, and cuts out the part of
 * the bitmap under the box. onTouchEvent picks what the first touch point grabs: a corner, the
 * box's inside, or the image. It then updates the box edges or the pan and zoom fields, sets
 * currentStatus and invalidates. onDraw reads currentStatus to redraw the image through one shared
 * matrix, then clamps the box in checkClip and paints the shade, outline and corner marks. Drawing
 * and doCrop do nothing until setImageBitmap is given a bitmap; doCrop maps the box back into
 * bitmap pixels using the current translation and ratio.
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

public class CropView extends View {

    //裁剪点的坐标集合
    private static final int CLIP_LT = 0;
    private static final int CLIP_RT = 1;
    private static final int CLIP_LB = 2;
    private static final int CLIP_RB = 3;
    private static final int CLIP_IN = 4;
    private static final int CLIP_OUT = 5;
    /**
     * Smallest width and height in view pixels that checkClip lets the box have; a narrower box is
     * put back to its last accepted edges.
     */
    private static final int CLIP_MIN = 100;
    //触碰状态
    private static final int TOUCH_NONE = 1002;
    //裁剪框的宽度和高度
    private static final int CLIP_W = 150;
    private static final int CLIP_H = 250;
    //裁剪点的高度和宽度
    private static final int CTRL_W = 40;
    /**
     * Gap that checkClip keeps between the box and the image limits, and the unit for how far
     * outside the box the corner marks are drawn.
     */
    private static final int CTRL_H = 4;
    private static final int CLIP_NONE = -1;
    private static float scale = 200 / 100f;
    //工作状态
    public static final int STATUS_ZOOM_OUT = 2;
    public static final int STATUS_ZOOM_IN = 3;
    public static final int STATUS_MOVE = 4;
    public static final int STATUS_CLIP = 5;
    public static final int STATUS_INIT = 1;
    private Rect clipRect;
    private Paint clipPaint;
    private Paint ctrlPaint;
    private Paint shadowPaint;
    private boolean isZoom;
    private Context context;
    private int currentStatus;
    private Matrix imageMatrix;
    private Paint imagePaint;
    private Matrix matrix = new Matrix();
    private Bitmap sourceBitmap;
    //上一次图片位置坐标x，y
    private float lastXMove = -1;
    private float lastYMove = -1;
    //触摸点的坐标位置
    private float touchX;
    private float touchY;
    //当前图片显示的宽高
    private float currentBitmapWidth;
    private float currentBitmapHeight;
    //两指之间距离
    private double lastFingerDis;
    //缩放比
    private float scaledRatio;
    /**
     * initRatio is the fit ratio from initBitmap; totalRatio is kept between it and three times
     * it.
     */
    private float initRatio;        //初始位置缩放比
    private float totalRatio;       //总体比例
    /**
     * View position of the bitmap's top-left corner; pan and zoom keep it at or below 0 on any
     * axis where the image is at least as large as the view.
     */
    private float totalTranslateX;  //平移位置
    private float totalTranslateY;
    //移动的位移距离
    private float movedDistanceX;
    private float movedDistanceY;
    //控件宽高
    private int height, width;
    /**
     * Size of the shown image that checkClip keeps the box inside, taken as centred in the view.
     */
    private int windowH;
    private int windowW;
    private int dx = 0;
    private int dy = 0;
    //裁剪点的坐标位置
    private int clipX, clipY, clipBX, clipBY;
    /**
     * Part the current gesture drags, one of CLIP_LT to CLIP_OUT, chosen at ACTION_DOWN.
     */
    private int currentClip;
    //临时的矩形框
    private Rect oldClipRect;
    private float centerPointX, centerPointY;

    public CropView(Context context) {
        super(context);
        init(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        currentStatus = STATUS_INIT;
    }


    public void setImageBitmap(Bitmap bm) {
        this.sourceBitmap = bm;
        // STATUS_INIT makes the next onDraw fit and centre the new bitmap and reset the box over
        // it.
        currentStatus = STATUS_INIT;
        if (bm != null) {
            // Until the next draw lays the bitmap out (initBitmap sets the box again over the
            // image as shown), the box stands over the middle half of the bitmap, in its pixels.
            clipX = bm.getWidth() / 4;
            clipBX = 3 * bm.getWidth() / 4;
            clipY = bm.getHeight() / 4;
            clipBY = 3 * bm.getHeight() / 4;
            windowH = bm.getHeight();
            windowW = bm.getWidth();
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The stored size changes only when the bounds change.
        if (changed) {
            width = getWidth();
            height = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                //暂时获取当前裁剪的点
                currentClip = getCurrentClip(touchX, touchY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The count includes the pointer that just landed, so 2 means a second finger
                // arrived; its distance becomes the baseline for the pinch.
                if (event.getPointerCount() == 2) {
                    lastFingerDis = distanceBetweenFingers(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the lifting pointer, so 2 means one finger stays down;
                // clearing the last point keeps the pan from jumping to that finger.
                if (event.getPointerCount() == 2) {
                    lastXMove = -1;
                    lastYMove = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dy holds the horizontal change and dx the vertical one; the cases below add dy
                // to x edges and dx to y edges.
                this.dy = (int) (event.getX() - touchX);
                this.dx = (int) (event.getY() - touchY);
                touchX = event.getX();
                touchY = event.getY();
                // Set before the switch so a box drag redraws through the unchanged matrix; the
                // default branch replaces it with a pan or zoom state.
                currentStatus = STATUS_CLIP;
                if (dx != 0 || dy != 0) {
                    // Each corner case moves only the two edges that meet at it, for example
                    // CLIP_RT moves the right and top edges.
                    switch (currentClip) {
                        case CLIP_LT: {
                            this.clipX = this.clipX + dy;
                            this.clipY = this.clipY + dx;
                            break;
                        }
                        case CLIP_RT: {
                            this.clipBX = this.clipBX + dy;
                            this.clipY = this.clipY + dx;
                            break;
                        }
                        case CLIP_LB: {
                            this.clipX = this.clipX + dy;
                            this.clipBY = this.clipBY + dx;
                            break;
                        }
                        case CLIP_RB: {
                            this.clipBX = this.clipBX + dy;
                            this.clipBY = this.clipBY + dx;
                            break;
                        }
                        // All four edges move by the same amount, so the box keeps its size;
                        // checkClip may still change it at a border.
                        case CLIP_IN: {
                            this.clipX = this.clipX + dy;
                            this.clipY = this.clipY + dx;
                            this.clipBX = this.clipBX + dy;
                            this.clipBY = this.clipBY + dx;
                            break;
                        }
                        // Reached for CLIP_OUT, that is, touches outside the box or in the band
                        // along its edges away from the corners; these gestures pan or zoom the
                        // image.
                        default: {
                            if (event.getPointerCount() == 1) {
                                //保存当前时刻x，y
                                float currentMoveX = event.getX();
                                float currentMoveY = event.getY();
                                // 初始化x,y
                                if (lastXMove == -1 && lastYMove == -1) {
                                    lastXMove = currentMoveX;
                                    lastYMove = currentMoveY;
                                }
                                // 初次判断为移动时机
                                currentStatus = STATUS_MOVE;
                                //移动的距离，判断保护边框
                                movedDistanceX = currentMoveX - lastXMove;
                                movedDistanceY = currentMoveY - lastYMove;
                                // 超出边界时不让移动
                                if (totalTranslateX + movedDistanceX > 0) {
                                    movedDistanceX = 0;
                                } else if (width - (totalTranslateX + movedDistanceX) > currentBitmapWidth) {
                                    movedDistanceX = 0;
                                }
                                if (totalTranslateY + movedDistanceY > 0) {
                                    movedDistanceY = 0;
                                } else if (height - (totalTranslateY + movedDistanceY) > currentBitmapHeight) {
                                    movedDistanceY = 0;
                                }
                                lastXMove = currentMoveX;
                                lastYMove = currentMoveY;
                                break;
                            } else if (event.getPointerCount() == 2) {
                                centerPointBetweenFingers(event);
                                double fingerDis = distanceBetweenFingers(event);
                                // Fingers spreading sets STATUS_ZOOM_OUT; fingers closing or
                                // staying level sets STATUS_ZOOM_IN.
                                if (fingerDis > lastFingerDis) {
                                    currentStatus = STATUS_ZOOM_OUT;
                                } else {
                                    currentStatus = STATUS_ZOOM_IN;
                                }
                                // Stays 1 when a limit blocks the step, so zoom() keeps the
                                // current position.
                                scaledRatio = 1f;
                                // 进行缩放倍数检查，最多只允许放大3倍，缩小到初始化比例
                                if ((currentStatus == STATUS_ZOOM_OUT && totalRatio < 3 * initRatio)
                                        || (currentStatus == STATUS_ZOOM_IN && totalRatio > initRatio)) {


                                    scaledRatio = (float) (fingerDis / lastFingerDis);

                                    totalRatio = totalRatio * scaledRatio;
                                    if (totalRatio > 3 * initRatio) {
                                        totalRatio = 3 * initRatio;
                                    } else if (totalRatio < initRatio) {
                                        totalRatio = initRatio;
                                    }
                                    // The baseline advances only when a step is applied.
                                    lastFingerDis = fingerDis;
                                }
                            }
                        }
                    }
                }
                // Every move redraws, even when dx and dy are both 0.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                lastXMove = -1;
                lastYMove = -1;
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap == null) {
            return;
        }
        // A state holds until a touch changes it, so any redraw repeats the same path; while
        // STATUS_INIT holds, each draw refits the image and resets the box.
        switch (currentStatus) {
            case STATUS_INIT:
                initBitmap(canvas);
                canvas.drawBitmap(sourceBitmap, matrix, null);
                break;
            case STATUS_ZOOM_OUT:
            case STATUS_ZOOM_IN:
                zoom(canvas);
                break;
            case STATUS_MOVE:
                move(canvas);
                break;
            default:
                canvas.drawBitmap(sourceBitmap, matrix, null);
                break;
        }
        // Drawn after the image so the box lies on top of it.
        if (sourceBitmap != null) {
            drawClip(canvas);
        }
    }

    private void zoom(Canvas canvas) {
        // The matrix is rebuilt from scratch each time: scale by totalRatio, then translate in
        // view pixels.
        matrix.reset();
        matrix.postScale(totalRatio, totalRatio);
        float scaledWidth = sourceBitmap.getWidth() * totalRatio;
        float scaledHeight = sourceBitmap.getHeight() * totalRatio;
        float translateX = 0f;
        float translateY = 0F;
        // currentBitmapWidth still holds the width from the previous draw. Below the view width
        // the image is centred. Otherwise it scales about the pinch centre c as old*s + c*(1-s),
        // keeping the point under c fixed. For example, -100 with s 1.2 and c 500 gives -220.
        if (currentBitmapWidth < width) {
            translateX = (width - scaledWidth) / 2f;
        } else {
            translateX = totalTranslateX * scaledRatio + centerPointX * (1 - scaledRatio);
            // 进行边界检查，保证图片缩放后在矩形内
            if (translateX > 0) {
                translateX = 0;
            } else if (width - translateX > scaledWidth) {
                translateX = width - scaledWidth;
            }
        }
        if (currentBitmapHeight < height) {
            translateY = (height - scaledHeight) / 2f;
        } else {
            translateY = totalTranslateY * scaledRatio + centerPointY * (1 - scaledRatio);
            if (translateY > 0) {
                translateY = 0;
            } else if (height - translateY > scaledHeight) {
                translateY = height - scaledHeight;
            }
        }
        matrix.postTranslate(translateX, translateY);
        totalTranslateX = translateX;
        totalTranslateY = translateY;
        // Stored for the next pan limits, the next zoom and doCrop.
        currentBitmapWidth = scaledWidth;
        currentBitmapHeight = scaledHeight;
        canvas.drawBitmap(sourceBitmap, matrix, null);
    }

    private void move(Canvas canvas) {
        matrix.reset();
        // 根据手指移动的距离计算出总偏移值
        float translateX = totalTranslateX + movedDistanceX;
        float translateY = totalTranslateY + movedDistanceY;
        // 先按照已有的缩放比例对图片进行缩放
        matrix.postScale(totalRatio, totalRatio);
        // 再根据移动距离进行偏移
        matrix.postTranslate(translateX, translateY);
        totalTranslateX = translateX;
        totalTranslateY = translateY;
        canvas.drawBitmap(sourceBitmap, matrix, null);
    }

    private void initBitmap(Canvas canvas) {
        if (sourceBitmap != null) {
            matrix.reset();
            int bitmapWidth = sourceBitmap.getWidth();
            int bitmapHeight = sourceBitmap.getHeight();
            // An image that fits on both axes is drawn at its natural size, centred, with ratio 1.
            if (bitmapWidth <= width && bitmapHeight <= height) {
                float translateX = (width - sourceBitmap.getWidth()) / 2f;
                float translateY = (height - sourceBitmap.getHeight()) / 2f;
                matrix.postTranslate(translateX, translateY);
                totalTranslateX = translateX;
                totalTranslateY = translateY;
                totalRatio = initRatio = 1f;
                currentBitmapWidth = bitmapWidth;
                currentBitmapHeight = bitmapHeight;
            } else {
                // Fits by the axis that overflows more. For example, a 2160x1000 bitmap in a
                // 1080x1920 view gets ratio 0.5 and is drawn 500 px tall at translateY 710.
                if (bitmapWidth - width > bitmapHeight - height) {
                    float ratio = width / (bitmapWidth * 1.0f);
                    matrix.postScale(ratio, ratio);
                    float translateY = (height - (bitmapHeight * ratio)) / 2f;
                    matrix.postTranslate(0, translateY);
                    totalTranslateX = 0;
                    totalTranslateY = translateY;
                    totalRatio = initRatio = ratio;
                } else {
                    float ratio = height / (bitmapHeight * 1.0f);
                    matrix.postScale(ratio, ratio);
                    float translateX = (width - (bitmapWidth * ratio)) / 2f;
                    matrix.postTranslate(translateX, 0);
                    totalTranslateX = translateX;
                    totalTranslateY = 0;
                    totalRatio = initRatio = ratio;
                }
                currentBitmapWidth = bitmapWidth * initRatio;
                currentBitmapHeight = bitmapHeight * initRatio;
            }
            // The box starts over the middle half of the image as shown.
            windowW = (int) currentBitmapWidth;
            windowH = (int) currentBitmapHeight;
            // For the 2160x1000 example this puts the box at x 270..810 and y 835..1085.
            clipX = (int) (totalTranslateX + currentBitmapWidth / 4);
            clipBX = (int) (totalTranslateX + currentBitmapWidth * 3 / 4);
            clipY = (int) (totalTranslateY + currentBitmapHeight / 4);
            clipBY = (int) (totalTranslateY + currentBitmapHeight * 3 / 4);
            // checkClip reverts to this fresh box instead of one from an earlier layout.
            oldClipRect = new Rect(clipX, clipY, clipBX, clipBY);
            canvas.drawBitmap(sourceBitmap, matrix, null);
        }
    }

    private double distanceBetweenFingers(MotionEvent event) {
        // Uses the pointers at indexes 0 and 1, so callers need at least two pointers down.
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    private void centerPointBetweenFingers(MotionEvent event) {
        float xPoint0 = event.getX(0);
        float yPoint0 = event.getY(0);
        float xPoint1 = event.getX(1);
        float yPoint1 = event.getY(1);
        // Midpoint of the two fingers, used by zoom() as the fixed point of the scaling.
        centerPointX = (xPoint0 + xPoint1) / 2;
        centerPointY = (yPoint0 + yPoint1) / 2;
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        initClip();
        initImagePaint();
        windowH = getHeight();
        windowW = getWidth();
    }

    private void initImagePaint() {
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imageMatrix = new Matrix();
        shadowPaint = new Paint();
        // Translucent grey for the shade outside the box.
        shadowPaint.setColor(Color.argb(150, 80, 80, 80));
    }

    private void initClip() {
        clipPaint = new Paint();
        clipPaint.setARGB(200, 50, 50, 50);
        clipPaint.setStyle(Paint.Style.STROKE);
        clipPaint.setAntiAlias(true);
        clipPaint.setStrokeWidth(2);
        // setColor replaces the whole colour set by setARGB, alpha included, so the outline is
        // opaque white and 2 px wide.
        clipPaint.setColor(Color.WHITE);
        //裁剪框的初始位置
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

    private void drawClip(Canvas canvas) {
        //首次绘制时还没有上一次的裁剪框
        if (oldClipRect == null) {
            oldClipRect = new Rect(clipX, clipY, clipBX, clipBY);
        }
        // Clamping comes before the shade and the outline so both use the same edges; the
        // resulting box then becomes oldClipRect for the next check.
        checkClip();
        drawShadow(canvas);
        Rect r = new Rect(clipX, clipY, clipBX, clipBY);
        clipRect = r;
        oldClipRect = r;
        canvas.drawRect(clipRect, clipPaint);
        drawCtrl(canvas);
    }

    private void drawShadow(Canvas canvas) {
        // The four strips cover everything outside the box once each: the top at full width, the
        // left below it, the bottom right of the left strip, and the right between top and bottom.
        canvas.drawRect(0, 0, getWidth(), clipY, shadowPaint);  //上阴影
        canvas.drawRect(0, clipY, clipX, getHeight(), shadowPaint);  //左阴影
        canvas.drawRect(clipX, clipBY, getWidth(), getHeight(), shadowPaint);  //下阴影
        canvas.drawRect(clipBX, clipY, getWidth(), clipBY, shadowPaint);  //右阴影
    }

    private void drawCtrl(Canvas canvas) {
        //矩形的左上角
        canvas.drawLine(clipX - CTRL_H * 2, clipY - CTRL_H * 1.5f, clipX + CTRL_W, clipY - CTRL_H * 1.5f, ctrlPaint);
        canvas.drawLine(clipX - CTRL_H * 1.5f, clipY - CTRL_H * 3 + CTRL_H / 2, clipX - CTRL_H * 1.5f, clipY + CTRL_W, ctrlPaint);

        //矩形的右上角
        canvas.drawLine(clipBX - CTRL_W, clipY - CTRL_H * 1.5f, clipBX + CTRL_H * 2, clipY - CTRL_H * 1.5f, ctrlPaint);
        canvas.drawLine(clipBX + CTRL_H * 1.5f, clipY - CTRL_H * 3 + CTRL_H / 2, clipBX + CTRL_H * 1.5f, clipY + CTRL_W, ctrlPaint);

        //矩形左下角
        canvas.drawLine(clipX - CTRL_H * 2, clipBY + CTRL_H * 1.5f, clipX + CTRL_W, clipBY + CTRL_H * 1.5f, ctrlPaint);
        canvas.drawLine(clipX - CTRL_H * 1.5f, clipBY + CTRL_H * 3 - CTRL_H / 2, clipX - CTRL_H * 1.5f, clipBY - CTRL_W, ctrlPaint);

        //矩形右下角
        canvas.drawLine(clipBX - CTRL_W, clipBY + CTRL_H * 1.5f, clipBX + CTRL_H * 2, clipBY + CTRL_H * 1.5f, ctrlPaint);
        canvas.drawLine(clipBX + CTRL_H * 1.5f, clipBY + CTRL_H * 3 - CTRL_H / 2, clipBX + CTRL_H * 1.5f, clipBY - CTRL_W, ctrlPaint);
    }


    private boolean checkClip() {
        // Limits are a windowW by windowH area centred in the view, inset by CTRL_H. For a 1080 px
        // view and windowW 1080, x stays within 4..1076; for the 2160x1000 example, y stays within
        // 714..1206. An edge past a limit is pinned to it, and the opposite edge goes back to its
        // last accepted place.
        if (clipX < (getWidth() - windowW) / 2 + CTRL_H) {
            clipX = (getWidth() - windowW) / 2 + CTRL_H;
            clipBX = oldClipRect.right;
        }
        if (clipBX > (getWidth() + windowW) / 2 - CTRL_H) {
            clipBX = (getWidth() + windowW) / 2 - CTRL_H;
            clipX = oldClipRect.left;
        }
        if (clipY < (getHeight() - windowH) / 2 + CTRL_H) {
            clipY = (getHeight() - windowH) / 2 + CTRL_H;
            clipBY = oldClipRect.bottom;
        }
        if (clipBY > (getHeight() + windowH) / 2 - CTRL_H) {
            clipBY = (getHeight() + windowH) / 2 - CTRL_H;
            clipY = oldClipRect.top;
        }

        // If the width or height falls under CLIP_MIN, both edges on that axis go back to the last
        // accepted box, so dragging an edge within 100 px of the opposite one snaps it back.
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

    private int getCurrentClip(float currentPositionX, float currentPositionY) {
        // Corners are tested before the inside, in the order LT, RT, LB, RB, and the first match
        // wins.
        if (collisionByCircle(currentPositionX, currentPositionY, clipX, clipY)) {
            //左上角
            return CLIP_LT;

        } else if (collisionByCircle(currentPositionX, currentPositionY, clipBX, clipY)) {
            //右上角
            return CLIP_RT;

        } else if (collisionByCircle(currentPositionX, currentPositionY, clipX, clipBY)) {
            //左下角
            return CLIP_LB;

        } else if (collisionByCircle(currentPositionX, currentPositionY, clipBX, clipBY)) {
            //右下角
            return CLIP_RB;

        } else if (collisionByRect(currentPositionX, currentPositionY)) {
            //矩形框内
            return CLIP_IN;

        }
        //以外则是外框
        return CLIP_OUT;
    }


    //在矩形框内
    private boolean collisionByRect(float currentPositionX, float currentPositionY) {
        // The inside leaves out a CTRL_W band along each edge, and the bounds are open; touches in
        // that band between corner squares return CLIP_OUT.
        return currentPositionX < clipBX - CTRL_W
                && currentPositionX > clipX + CTRL_W
                && currentPositionY < clipBY - CTRL_W
                && currentPositionY > clipY + CTRL_W;
    }

    private boolean collisionByCircle(float touchX, float touchY, int px, int py) {
        // An open square of side 2*CTRL_W, 80 px, centred on the corner.
        return touchX < px + CTRL_W && touchX > px - CTRL_W && touchY < py + CTRL_W && touchY > py - CTRL_W;
    }


    public Bitmap doCrop() {
        if (sourceBitmap != null) {
            // View pixels map back to bitmap pixels by subtracting the translation and dividing by
            // the ratio. For example, ratio 0.5, translation 0 and a box over x 270..810 give left
            // 540 and width 1080; values are truncated to int.
            float left = (clipX - totalTranslateX) / totalRatio;
            float top = (clipY - totalTranslateY) / totalRatio;
            // The mapped rectangle must lie inside the bitmap with positive size, or
            // Bitmap.createBitmap throws IllegalArgumentException.
            return Bitmap.createBitmap(sourceBitmap, (int) left, (int) top, (int) ((clipBX - clipX) / totalRatio), (int) ((clipBY - clipY) / totalRatio));
        }
        // Returns null when no bitmap has been set.
        return null;
    }


}
