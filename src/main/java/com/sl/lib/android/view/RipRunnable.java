/*
 * Drives the ripple animation: while the view reports it can draw, each run invalidates it and
 * posts a fresh runnable one millisecond later.
 */
package com.sl.lib.android.view;

import android.view.View;

public class RipRunnable implements Runnable {
    private View view;
    private RipInterface ripInterface;
    private boolean f;

    public RipRunnable(View view) {
        this.view = view;
        // The view must implement RipInterface, or this cast throws ClassCastException.
        ripInterface = (RipInterface) view;
    }

    @Override
    public void run() {
        if (ripInterface.candrew()) {
            view.invalidate();
            view.postDelayed(new RipRunnable(view), 1);
        }
    }
}
