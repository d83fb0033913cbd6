// Stands in for Baidu's location SDK (com.baidu.location.BDLocation): one location fix. The
// stand-in LocationClient never reports a fix, so none is made.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
