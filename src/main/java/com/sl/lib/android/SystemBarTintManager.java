/*
 * Adds two plain views to the activity's decor view when constructed: one at the top with the
 * status bar's height, one at the bottom with the navigation bar's. Both start hidden. The enable
 * methods show or hide them and the colour methods paint them. Each construction adds two more
 * views, so build one per activity, after its window exists.
 */
package com.sl.lib.android;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the translucent status and navigation bars (KitKat) with coloured views laid in the decor
 * view under them.
 */
public class SystemBarTintManager {
    private final View statusBarView;
    private final View navigationBarView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarView = addBar(activity, decor, "status_bar_height", Gravity.TOP);
        navigationBarView = addBar(activity, decor, "navigation_bar_height", Gravity.BOTTOM);
    }

    private static View addBar(Activity activity, ViewGroup decor, String heightName, int gravity) {
        Resources res = activity.getResources();
        // Looks the height up by name among the platform's own dimen resources; getIdentifier
        // returns 0 when no such resource exists.
        int id = res.getIdentifier(heightName, "dimen", "android");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, id > 0 ? res.getDimensionPixelSize(id) : 0);
        // Gravity takes effect because the decor view is a FrameLayout, which honours
        // FrameLayout.LayoutParams.
        params.gravity = gravity;
        View view = new View(activity);
        view.setLayoutParams(params);
        // Starts hidden, so nothing is tinted until an enable call.
        view.setVisibility(View.GONE);
        decor.addView(view);
        return view;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Colours both bars.
     */
    public void setTintColor(int color) {
        statusBarView.setBackgroundColor(color);
        // Both bars get the same colour: the status view is painted directly, the navigation view
        // through its own setter.
        setNavigationBarTintColor(color);
    }

    public void setNavigationBarTintColor(int color) {
        navigationBarView.setBackgroundColor(color);
    }
}
