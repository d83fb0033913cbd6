package com.midenix.peanut.model.request;

/**
 * Image size hints. Like GetMeUserInfoRequest, each size setter caps its value at 999; here
 * neither setter resets the other.
 */
public class ImageWidthAndHeightRequest {

    private int width;
    private int height;

    public void setWidth(int width) {
        this.width = width > 999 ? 999 : width;
    }

    public void setHeight(int height) {
        this.height = height > 999 ? 999 : height;
    }
}
