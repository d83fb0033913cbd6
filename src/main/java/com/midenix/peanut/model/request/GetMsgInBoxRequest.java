package com.midenix.peanut.model.request;

/**
 * Image size hints. Like GetMeUserInfoRequest, each size setter caps its value at 999; here
 * neither setter resets the other.
 */
public class GetMsgInBoxRequest {

    private int page;
    private int size;
    private int wide;
    private int high;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWide(int wide) {
        this.wide = wide > 999 ? 999 : wide;
    }

    public void setHigh(int high) {
        this.high = high > 999 ? 999 : high;
    }
}
