package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: a reverse geocoding answer, which the stand-in never gives.
 */
public class ReverseGeoCodeResult {
}
