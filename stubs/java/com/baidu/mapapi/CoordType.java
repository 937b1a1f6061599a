package com.baidu.mapapi;

/**
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), a map renderer and map service no registry
 * here serves: the coordinate system names.
 */
public enum CoordType {
    GCJ02
}
