package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for Baidu's MapStatus: zoom, centre and rotation of the map view. */
public class MapStatus {
    public final float zoom;
    public final LatLng target;
    public final float rotate;

    MapStatus(float zoom, LatLng target, float rotate) {
        this.zoom = zoom;
        this.target = target;
        this.rotate = rotate;
    }

    public static class Builder {
        private float zoom, rotate;
        private LatLng target;

        public Builder(MapStatus status) {
            zoom = status.zoom;
            target = status.target;
            rotate = status.rotate;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(zoom, target, rotate);
        }
    }
}
