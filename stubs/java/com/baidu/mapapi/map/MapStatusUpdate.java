package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: a camera move, which the stand-in does not draw.
 */
public class MapStatusUpdate {
    MapStatusUpdate() {
    }
}
