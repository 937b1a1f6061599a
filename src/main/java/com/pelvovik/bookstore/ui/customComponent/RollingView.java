package com.pelvovik.bookstore.ui.customComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The rolling news ticker: flips through its lines; paused while another screen covers it.
 */
public class RollingView extends ViewFlipper {

    public RollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pause() {
        stopFlipping();
    }

    public void resume() {
        startFlipping();
    }
}
