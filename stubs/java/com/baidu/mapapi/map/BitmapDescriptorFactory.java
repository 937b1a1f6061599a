package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: makes marker icons.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
