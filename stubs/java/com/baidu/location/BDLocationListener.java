package com.baidu.location;

/** Stand-in for Baidu's BDLocationListener: receives the location fixes. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
