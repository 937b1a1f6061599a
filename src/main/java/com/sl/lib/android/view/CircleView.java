/*
 * Draws a view whose four corners are cut away by quarter arcs, so a square view becomes a circle
 * and a wider or taller one a pill with round ends. draw runs the standard View drawing,
 * background included, into an offscreen bitmap, erases the corner regions from it and copies it
 * to the screen. It then paints centered text, an optional outline, an optional resource image and
 * an optional AbsDrawable on top. onMeasure and onSizeChanged set the arc radius in roundWidth and
 * roundHeight to half the shorter side, and every drawing step reads it.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;

public class CircleView extends View {


    protected Context context;

    /**
     * Erases rather than paints: its DST_OUT mode clears destination pixels wherever the corner
     * paths are filled, so its color only needs to be opaque.
     */
    private Paint bgPaint;
    private Paint circlePaint;
    private Paint imagePaint;
    /**
     * Plain paint used only to copy the offscreen bitmap onto the real canvas.
     */
    private Paint pathPaint;
    private Paint textPaint;

    private String text = "";
    private int textColor;
    private int textSize;
    /**
     * Drawable resource id; 0 means no image is drawn.
     */
    private int image;
    private int circleColor;

    private Matrix matrix;
    private Bitmap bitmap;

    private AbsDrawable mDrawable;

    private Rect bounds;
    /**
     * Corner arc radius in pixels along x. updateSize always sets it equal to roundHeight, and it
     * stays 5 until the view is first measured.
     */
    private float roundWidth;
    private float roundHeight;
    private boolean circleEnable;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = null;
        if (attrs != null) {
            // getStyle lets a subclass supply its own styleable array, but the init methods still
            // read it with the CircleView indices, so those positions must match.
            array = context.obtainStyledAttributes(attrs, getStyle());
        }
        init(context, array);
    }


    public CircleView(Context context) {
        super(context);
        init(context, null);
    }

    protected void init(Context context, TypedArray typedArray) {
        this.context = context;
        initText(typedArray);
        initBg(typedArray);
        initCircle(typedArray);
        initImage(typedArray);
    }

    private void initImage(TypedArray array) {
        imagePaint = new Paint();
        matrix = new Matrix();
        if (array == null) {
            setImage(0);
        } else {
            setImage(array.getResourceId(R.styleable.CircleView_image, 0));
        }
        setDrawable(null);
    }


    private void initCircle(TypedArray array) {
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        // The optional outline gets a one dip stroke, converted to pixels once here.
        circlePaint.setStrokeWidth(AndroidUtil.dip2px(1.0F));
        if (array == null) {
            circleEnable = false;
            circleColor = Color.WHITE;
        } else {
            circleColor = array.getColor(R.styleable.CircleView_circleColor, Color.WHITE);
            circleEnable = array.getBoolean(R.styleable.CircleView_circleEnable, false);
        }

    }

    private void initText(TypedArray typedArray) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (typedArray == null) {
            // These setters also call invalidate, which has no visible effect before the view is
            // attached.
            setText("");
            setTextColor(Color.WHITE);
            setTextSize(15);
        } else {
            // getString gives null when the attribute is absent; falling back to an empty string
            // keeps drawText from receiving null.
            text = typedArray.getString(R.styleable.CircleView_text) == null ? "" : typedArray.getString(R.styleable.CircleView_text);
            textColor = typedArray.getColor(R.styleable.CircleView_textColor, Color.WHITE);
            // getDimension already returns pixels, so no dip conversion is applied here, unlike
            // setTextSize; the default is 15 dip.
            textSize = (int) typedArray.getDimension(R.styleable.CircleView_textSize, AndroidUtil.dip2px(15.0F));
        }
    }


    private void initBg(TypedArray array) {
        // Placeholder radius until the first measure or size change replaces it.
        roundWidth = 5;
        roundHeight = 5;
        pathPaint = new Paint();
        bgPaint = new Paint();
        bgPaint.setColor(Color.RED);
        bgPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent, so filling the
        // opaque corner shapes with this paint punches them out of what super.draw produced.
        bgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }


    /**
     * Does nothing. View.draw calls it while drawing into the offscreen bitmap, so anything a
     * subclass draws here gets trimmed by the corner erase.
     */
    @Override
    protected void onDraw(Canvas canvas) {

    }

    @Override
    public final void draw(Canvas canvas) {
        // A new ARGB_8888 bitmap of the view size is allocated every frame, and createBitmap
        // requires both sizes above zero. It starts transparent, so the erased corners show
        // whatever lies behind the view.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        // super.draw targets the offscreen bitmap, not the screen, so the erase below removes only
        // this view's pixels and never what the parent drew underneath.
        super.draw(canvas1);
        // The erase has to come after super.draw and before the copy; otherwise the corners would
        // stay filled.
        drawCircle(canvas1, bgPaint);
        canvas.drawBitmap(bitmap, 0, 0, pathPaint);
        // The pixels are already copied, so the bitmap is released right away; the next frame
        // allocates a fresh one.
        bitmap.recycle();
        /**draw text*/
        drawText(canvas);
        /**draw circle*/
        if (circleEnable) {
            // The outline is drawn after the text, so it lies above it.
            drawStrokeCircle(canvas);
        }
        /**draw image*/
        drawImage(canvas);
        /**draw other*/
        drawable(canvas);
    }

    private void drawable(Canvas canvas) {
        if (mDrawable != null) {
            // The drawable gets the current view size on every frame, so it follows layout changes
            // without a separate callback.
            mDrawable.setWidth(getWidth());
            mDrawable.setHeight(getHeight());
            mDrawable.draw(canvas);
        }
    }


    private void drawCircle(Canvas canvas, Paint paint) {
        // Each helper fills the wedge between one view corner and a quarter arc of radius
        // roundWidth, roundHeight. Drawn with bgPaint, these four fills are what round the view.
        drawLiftUp(canvas, paint);
        drawRightUp(canvas, paint);
        drawLiftDown(canvas, paint);
        drawRightDown(canvas, paint);
    }


    private void drawStrokeCircle(Canvas canvas) {
        // The color is reapplied each time because setCircleColor changes only the field.
        circlePaint.setColor(circleColor);
        canvas.drawPath(getCirclePath(), circlePaint);
    }


    private void drawText(Canvas canvas) {
        bounds = new Rect();
        /**text*/
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Example: with height 100, fm.top -14 and fm.bottom 4, textHeight is 18 and the baseline
        // is 100 - 41 - 4 = 55. The glyph box then spans 41 to 59, centered vertically. Horizontal
        // centering comes from Align.CENTER and x = width / 2, using integer division.
        float toTop = getHeight() - (getHeight() - textHeight) / 2 - fm.bottom;
        canvas.drawText(text, getWidth() / 2, toTop, textPaint);
    }


    private void drawImage(Canvas canvas) {
        if (image != 0) {
            // The image is decoded again on every draw; decodeResource returns null when decoding
            // fails, and then nothing is drawn.
            bitmap = BitmapFactory.decodeResource(getResources(), image);
            if (bitmap != null) {
                // Both axes scale to 7/8 of the radius whatever the bitmap's aspect ratio; in a
                // 200 by 200 view the radius is 100, so the image becomes 87.5 pixels square.
                float w = (7 * roundHeight / 8) / bitmap.getWidth();
                float h = (7 * roundHeight / 8) / bitmap.getHeight();
                matrix.setScale(w, h);
                // The offset is a quarter of each side plus a fortieth of the width on both axes;
                // in the 200 by 200 example the image's top-left lands at (55, 55).
                matrix.postTranslate(getWidth() / 4.0F + getWidth() / 40.0F, getHeight() / 4.0F + getWidth() / 40.0F);
                canvas.drawBitmap(bitmap, matrix, imagePaint);
            }
        }
    }

    private void drawLiftUp(Canvas canvas, Paint paint) {
        Path path = new Path();
        path.moveTo(0, roundHeight);
        path.lineTo(0, 0);
        path.lineTo(roundWidth, 0);
        // For rect (0,0,2r,2r) the arc starts at angle -90, which is (roundWidth, 0), the point
        // the line just reached, so no extra segment is added. The negative sweep ends at (0,
        // roundHeight) and closes the wedge; the other corners use the same pattern with their own
        // angles.
        path.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90, -90);
        canvas.drawPath(path, paint);
    }

    private void drawLiftDown(Canvas canvas, Paint paint) {
        Path path = new Path();
        path.moveTo(0, getHeight() - roundHeight);
        path.lineTo(0, getHeight());
        path.lineTo(roundWidth, getHeight());
        path.arcTo(new RectF(0, getHeight() - roundHeight * 2, roundWidth * 2 + 0, getHeight()), 90, 90);
        canvas.drawPath(path, paint);
    }

    private void drawRightDown(Canvas canvas, Paint paint) {
        Path path = new Path();
        path.moveTo(getWidth() - roundWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundHeight);
        path.arcTo(new RectF(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2, getWidth(), getHeight()), 0, 90);
        canvas.drawPath(path, paint);
    }

    private void drawRightUp(Canvas canvas, Paint paint) {
        Path path = new Path();
        path.moveTo(getWidth(), roundHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - roundWidth, 0);
        path.arcTo(new RectF(getWidth() - roundWidth * 2, 0, getWidth(), roundHeight * 2 + 0), -90, 90);
        canvas.drawPath(path, paint);
    }


    private Path getCirclePath() {
        Path path = new Path();
        float delta = 1;// inset so the stroke stays inside the view
        path.moveTo(delta, roundHeight - delta);
        // The outline runs clockwise from the left end of the top-left arc. Each arcTo adds a
        // straight segment from the previous point to its start, and on a pill shape these
        // segments form the straight right and left sides.
        path.arcTo(new RectF(delta, delta, roundWidth * 2 - delta, roundHeight * 2 - delta), 180, 90);
        path.lineTo(getWidth() - roundHeight - delta, delta);
        path.arcTo(new RectF(getWidth() - roundWidth * 2 + delta, delta, getWidth() - 1, roundHeight * 2 - delta), -90, 90);
        path.arcTo(new RectF(getWidth() - roundWidth * 2 + delta, getHeight() - roundHeight * 2 + delta, getWidth() - 1, getHeight() - 1), 0, 90);
        path.lineTo(roundHeight + delta, getHeight() - 1);
        path.arcTo(new RectF(delta, getHeight() - roundHeight * 2 + delta, roundWidth * 2 - delta, getHeight() - 1), 90, 90);
        path.close();
        return path;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Half of each spec size becomes a radius candidate, and updateSize keeps the smaller one.
        int width = MeasureSpec.getSize(widthMeasureSpec) / 2;
        int height = MeasureSpec.getSize(heightMeasureSpec) / 2;
        updateSize(width, height);
    }

    /**
     * 更新尺寸
     */
    private void updateSize(int width, int height) {
        // Example: a 200 by 100 view gives 100 and 50, so both radii become 50 and the view is a
        // pill with round ends of radius 50.
        if (width >= height) {
            roundWidth = roundHeight = height;
        } else {
            roundWidth = roundHeight = width;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Applied again with the final size, which can differ from the measure spec sizes.
        updateSize(w / 2, h / 2);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleEnable(boolean circleEnable) {
        this.circleEnable = circleEnable;
        invalidate();
    }

    public void setImage(int image) {
        // A 0 id is ignored, so this setter cannot clear the current image.
        if (image != 0) {
            this.image = image;
            invalidate();
        }
    }

    protected int[] getStyle() {
        return R.styleable.CircleView;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }


    public void setTextSize(int size) {
        // Takes dip and stores pixels, while the attribute path in initText stores pixels
        // directly.
        textSize = AndroidUtil.dip2px(size);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setDrawable(AbsDrawable mDrawable) {
        this.mDrawable = mDrawable;
        invalidate();
    }
}
