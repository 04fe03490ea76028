package com.baidu.location;

/** Stand-in for Baidu's BDLocation: one location fix, as the LocationClient stand-in reports it. */
public class BDLocation {
    double latitude, longitude;
    String city, addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public float getRadius() {
        // Always 30 here; Baidu's BDLocation gives each fix's own accuracy radius.
        return 30f;
    }

    public float getDirection() {
        return 0f;
    }
}
