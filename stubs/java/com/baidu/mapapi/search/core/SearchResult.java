package com.baidu.mapapi.search.core;

/** Stand-in for Baidu's SearchResult: how a search ended. */
public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR, AMBIGUOUS_ROURE_ADDR
    }
}
