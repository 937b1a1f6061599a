/*
 * Lets RipRunnable ask its view whether another ripple frame should be drawn.
 */
package com.sl.lib.android.view;

public interface RipInterface {
    boolean candrew();
}
