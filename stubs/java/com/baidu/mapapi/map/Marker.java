package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: a marker added to a BaiduMap.
 */
public class Marker {
    private final String title;
    private final LatLng position;

    Marker(String title, LatLng position) {
        this.title = title;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }
}
