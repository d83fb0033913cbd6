/*
 * Write-only body carrying a latitude and longitude pair; both default to 0.0 if never set.
 */
package com.midenix.peanut.model.request;

public class BgLoginRequest {

    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
