package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: a geocoding answer.
 */
public class GeoCodeResult {
    private final String address;
    private final LatLng location;

    GeoCodeResult(String address, LatLng location) {
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
