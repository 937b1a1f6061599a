package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: makes camera moves.
 */
public class MapStatusUpdateFactory {
    /**
     * Drops target and zoom, which the Baidu SDK moves the camera to.
     */
    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate();
    }
}
