/*
 * Builds a hub-and-items menu from one inflated layout: a hub container (floatButton) and an item
 * container (floating) whose children are FloatButtonItem wrappers. Each addItem call wraps a
 * view, appends it, then recomputes the angle of every item so far from the fangle to tangle
 * range, so fromAngle and toAngle must be set before the items they should shape are added. A hub
 * view added without its own listener toggles the items through launch and shrink, which walk
 * every item and flip isLaunch. The floatItem field is reused as a cursor by each of these loops.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

public class FloatingButton extends LinearLayout {

    private View view;
    /**
     * Holds whichever item was last created or visited by addItem, updateAngle, launch or shrink;
     * nothing reads it as lasting state.
     */
    private FloatButtonItem floatItem;
    private RelativeLayout floating;
    private LinearLayout floatButton;
    private int fangle;
    private int tangle;
    /**
     * Equals the child count of floating while updateAngle runs: it starts at 1 and is raised
     * after each layout pass, so with n items the loop sees n.
     */
    private int totalItem = 1;
    private boolean isLaunch;

    private Context context;
    private ArrayList<FloatButtonItem> floatButtonItems;

    public FloatingButton(Context context) {
        super(context);
        init(context, null);
    }

    public FloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * fromAngle(0) and toAngle(360) give a full circle by default, and isLaunch starts false so
     * the first default hub click calls launch.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        floatButtonItems = new ArrayList<>();
        this.setGravity(4);
        fromAngle(0);
        toAngle(360);
        setIsLaunch(false);
        view = LayoutInflater.from(context).inflate(R.layout.floating_button, null);
        floatButton = (LinearLayout) view.findViewById(R.id.float_button);
        floating = (RelativeLayout) view.findViewById(R.id.float_item);
        addView(view);
    }

    public FloatingButton fromAngle(int angle) {
        this.fangle = angle;
        return this;
    }

    public FloatingButton toAngle(int angle) {
        this.tangle = angle;
        return this;
    }

    public FloatingButton addItem(View view) {
        return addItem(view, null);
    }

    /**
     * Each call creates a new wrapper; a given listener goes on the wrapper, not on the passed
     * view.
     */
    public FloatingButton addItem(View view, OnClickListener onClickListener) {
        floatItem = new FloatButtonItem(context);
        floatItem.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (onClickListener != null) {
            floatItem.setOnClickListener(onClickListener);
        }
        floating.addView(floatItem, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateAngle();
        return this;
    }

    /**
     * Every existing item gets a fresh angle, so earlier items move as the count grows. For
     * example, with fromAngle(0), toAngle(180) and three items, the span 180 is split into 2 steps
     * of 90, giving 45, 135 and 225.
     */
    private void updateAngle() {
        for (int i = 0; i < floating.getChildCount(); i++) {
            floatItem = (FloatButtonItem) floating.getChildAt(i);
            // Span = tangle - fangle. For a span under 360 with more than one item, it is split
            // into n - 1 steps, otherwise into n so a full circle's ends don't coincide. Angle =
            // fangle + step * i + step / 2. For example, 0..360 with 4 items gives a step of 90
            // and angles 45, 135, 225, 315. The divisor is never below 1.
            floatItem.initLayout(220, (int) (fangle + (float) (tangle - fangle) / (totalItem - (tangle - fangle < 360 && totalItem > 1 ?  1 : 0)) * i + (float) (tangle - fangle) / (totalItem - (tangle - fangle < 360 && totalItem > 1 ? 1 : 0)) / 2), 200 + i * 50);
        }
        totalItem++;
    }

    public FloatingButton addTextItem(String text) {
        return addTextItem(text, Color.WHITE);
    }

    public FloatingButton addTextItem(int text) {
        return addTextItem(AndroidUtil.getString(text), Color.WHITE);
    }

    public FloatingButton addTextItem(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        return addItem(view);
    }

    /**
     * @param res 图像资源文件id
     */
    public FloatingButton addImageItem(int res) {
        ImageView view = new ImageView(context);
        view.setBackgroundResource(res);
        return addItem(view);
    }

    public FloatingButton addHub(View view, OnClickListener onClickListener) {
        addHub(view, onClickListener, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Default hub listener: switches between launch and shrink according to isLaunch.
     */
    private OnClickListener mOnClickListener = view -> {
        if (isLaunch()) {
            shrink();
        } else {
            launch();
        }
    };

    /**
     * A null listener gives the hub the default toggle.
     */
    public FloatingButton addHub(View view, OnClickListener onClickListener, int width, int height) {
        floatButton.addView(view, width, height);
        if (onClickListener != null) {
            view.setOnClickListener(onClickListener);
        } else {
            view.setOnClickListener(mOnClickListener);
        }
        return this;
    }

    public FloatingButton addHub(View view) {
        return addHub(view, null);
    }

    /**
     * The isLaunch guard makes repeat calls do nothing; every child of floating is cast to
     * FloatButtonItem, so only views added through addItem may live there.
     */
    public void launch() {
        if (floating != null && !isLaunch()){
            for (int i = 0; i < floating.getChildCount(); i++) {
                floatItem = (FloatButtonItem) floating.getChildAt(i);
                floatItem.launch();
            }
            setIsLaunch(true);
        }
    }

    /**
     * Runs launch after delay milliseconds on this view's message queue; the guard in launch still
     * applies when it fires.
     */
    public void launch(int delay){
        postDelayed(()->{launch();}, delay);
    }

    public void shrink() {
        if (floating != null && isLaunch()) {
            for (int i = 0; i < floating.getChildCount(); i++) {
                floatItem = (FloatButtonItem) floating.getChildAt(i);
                floatItem.shrink();
            }
            setIsLaunch(false);
        }
    }

    public boolean isLaunch() {
        return isLaunch;
    }

    public void setIsLaunch(boolean launch) {
        isLaunch = launch;
    }

}
