/*
 * Write-only login body made of the mobile number, the password and the device position. The
 * setters store values as given, with no trimming or validation, and coordinates that are never
 * set stay 0.0.
 */
package com.midenix.peanut.model.request;

public class LoginRequest {

    private String mobileNo;
    private String password;
    private double longitude;
    private double latitude;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
