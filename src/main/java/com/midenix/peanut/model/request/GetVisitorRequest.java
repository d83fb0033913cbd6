package com.midenix.peanut.model.request;

/**
 * Image size hints. Like GetMeUserInfoRequest, each size setter caps its value at 999; here
 * neither setter resets the other.
 */
public class GetVisitorRequest {

    private int page;
    private int size;
    private int unReadCount;
    private int width;
    private int height;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setWidth(int width) {
        this.width = width > 999 ? 999 : width;
    }

    public void setHeight(int height) {
        this.height = height > 999 ? 999 : height;
    }
}
