package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for Baidu's TransitRouteResult (the app searches driving routes only). */
public class TransitRouteResult extends SearchResult {
}
