package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: a marker icon (a drawable resource).
 */
public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
