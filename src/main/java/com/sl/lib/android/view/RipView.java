/*
 * A TextView that paints a touch ripple over its text. A press places a RipDrawable at the touch
 * point and starts a RipRunnable chain. Each onDraw then passes the current size to the drawable
 * and paints one frame. The ripple color and circle mode come from XML attributes, with a color
 * resource as the default.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;

public class RipView extends TextView implements RipInterface {
    private Context mContext;
    private RipDrawable drawable;
    private boolean canDraw = false;

    public RipView(Context context) {
        super(context);
        init(context, null);
    }

    public RipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setColor(int color) {
        drawable.setColor(color);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        drawable = new RipDrawable();

        // With null attrs, as from the one-argument constructor, both defaults apply.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RipView);
        int color = typedArray.getColor(R.styleable.RipView_clickColor, AndroidUtil.getColor(R.color.rip_default_color));
        setColor(color);
        drawable.setCircle(typedArray.getBoolean(R.styleable.RipView_isCircle, false));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so that the ripple paints over it.
        super.onDraw(canvas);
        drawable.setWidth(getWidth());
        drawable.setHeight(getHeight());
        drawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            drawable.setXY((int) event.getX(), (int) event.getY());
            // Each press starts a new runnable chain, which ends once the drawable's radius passes
            // its maximum.
            postDelayed(new RipRunnable(this), 1);
        }
        event.getAction();
        // Returns the TextView result, so whether the press is consumed depends on the view being
        // clickable.
        return super.onTouchEvent(event);
    }


    @Override
    public boolean candrew() {
        return drawable.canDraw();
    }
}
