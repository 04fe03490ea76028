package com.baidu.mapapi.map;

/** Stand-in for Baidu's Overlay: something put on the map, which can be taken off again. */
public class Overlay {
    private final BaiduMap map;
    final OverlayOptions options;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.overlays.remove(this);
    }
}
