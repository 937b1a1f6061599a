/*
 * A LinearLayout item that starts hidden. launch makes it visible and runs Anim.scaleOut toward a
 * point R pixels away at angle arc degrees, over the given duration; shrink runs Anim.scaleIn with
 * the same point. initLayout computes that point and can be called again to change it, and
 * isLaunch records which of launch or shrink was called last.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sl.lib.android.Anim.Anim;

public class FloatButtonItem extends LinearLayout {


    /**
     * Passed to Anim; 300 unless the three-argument initLayout is used.
     */
    private int duration;
    private int arc;
    private int R;
    /**
     * End offset computed by initLayout from R and arc.
     */
    private int endX;
    private int endY;
    private boolean isLaunch;

    public FloatButtonItem(Context context) {
        super(context);
        init(context);
    }

    public FloatButtonItem(Context context, int R, int arc) {
        super(context);
        init(context, null, R, arc);
    }

    public FloatButtonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML form uses radius 200 and angle 0.
        init(context, attrs, 200, 0);
    }

    private void init(Context context) {
        init(context, null, 200, 0);
    }

    private void init(Context context, AttributeSet attrs, int R, int arc) {
        // Stays hidden until launch.
        setVisibility(GONE);
        initLayout(R, arc);
    }


    public void initLayout(int R, int arc) {
        initLayout(R, arc, 300);
    }

    public void initLayout(int R, int arc, int duration) {
        this.R = R;
        this.arc = arc;
        this.duration = duration;
        //按半径和角度计算展开后的终点位置
        double rad = arc / (double) 180 * Math.PI;
        endX = (int) (R * Math.cos(rad));
        endY = (int) (R * Math.sin(rad));
    }

    public void launch(){
        setVisibility(VISIBLE);
        Anim.scaleOut(this, endX, endY, duration).start();
        // The flag is set right after the animation starts, not when it ends.
        setIsLaunch(true);
    }

    public void shrink(){
        Anim.scaleIn(this, endX, endY, duration).start();
        setIsLaunch(false);
    }

    public boolean isLaunch() {
        return isLaunch;
    }

    public void setIsLaunch(boolean isLaunch) {
        this.isLaunch = isLaunch;
    }


}
