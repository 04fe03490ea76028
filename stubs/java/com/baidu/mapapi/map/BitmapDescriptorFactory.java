package com.baidu.mapapi.map;

/** Stand-in for Baidu's BitmapDescriptorFactory. */
public class BitmapDescriptorFactory {
    /**
     * Only keeps the id; Baidu's decodes the resource into a bitmap.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
