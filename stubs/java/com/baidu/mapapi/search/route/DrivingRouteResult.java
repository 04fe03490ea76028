package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

/** Stand-in for Baidu's DrivingRouteResult: the routes found. */
public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> lines;

    DrivingRouteResult(DrivingRouteLine line) {
        lines = Collections.singletonList(line);
    }

    /**
     * Always one route here; Baidu may return several.
     */
    public List<DrivingRouteLine> getRouteLines() {
        return lines;
    }
}
