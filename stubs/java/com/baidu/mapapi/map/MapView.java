package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: a plain area with no map drawn. Its BaiduMap shows the markers added to it
 * and the info window at its centre.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffe8e4d8);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty, as is onPause; the Baidu SDK's MapView resumes and pauses its map rendering here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
