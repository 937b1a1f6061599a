package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: a view shown over the map, yOffset px below its position.
 */
public class InfoWindow {
    final View view;
    final int yOffset;

    /**
     * position is dropped; the Baidu SDK anchors the window at it.
     */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.yOffset = yOffset;
    }
}
