package com.baidu.mapapi.map;

/** Stand-in for Baidu's MapStatusUpdate: a change of the map view. */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
