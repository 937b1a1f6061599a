package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: there is no map service to start, so both calls do nothing.
 */
public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
