package com.baidu.mapapi.map;

/** Stand-in for Baidu's OverlayOptions: what an overlay is made from. */
public abstract class OverlayOptions {
}
