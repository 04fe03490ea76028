package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for Baidu's BikingRouteResult (the app searches driving routes only). */
public class BikingRouteResult extends SearchResult {
}
