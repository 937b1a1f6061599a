/*
 * Stands in for com.wheelview.OnWheelScrollListener of the wheel-picker library that no registry
 * serves: told when a drag on a WheelView starts and when it ends.
 */
package com.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
