package com.baidu.mapapi.map;

/** Stand-in for Baidu's BitmapDescriptor: a marker image, here the app resource it comes from. */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
