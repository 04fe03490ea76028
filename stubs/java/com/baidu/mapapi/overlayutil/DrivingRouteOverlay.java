package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DrivingRouteOverlay of Baidu's map samples: puts a driving route on the map (its start and
 * end markers) and frames it.
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private DrivingRouteLine line;

    public DrivingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(DrivingRouteLine line) {
        this.line = line;
    }

    /**
     * Only icon-less start and end markers; the sample also draws the route line and step nodes.
     */
    public void addToMap() {
        removeFromMap();
        if (line != null) {
            overlays.add(map.addOverlay(new MarkerOptions().position(line.getStarting())));
            overlays.add(map.addOverlay(new MarkerOptions().position(line.getTerminal())));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /**
     * Recentres, keeping the zoom; the sample fits the route's bounds.
     */
    public void zoomToSpan() {
        if (line != null) {
            LatLng a = line.getStarting(), b = line.getTerminal();
            LatLng centre = new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(map.getMapStatus()).target(centre).build()));
        }
    }
}
