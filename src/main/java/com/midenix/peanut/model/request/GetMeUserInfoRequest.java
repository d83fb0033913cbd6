/*
 * Request settings for a user-info lookup: two width and height pairs, small and big, each capped
 * at 999 by its setter. Getters return what was stored, which is 0 until the setter runs.
 */
package com.midenix.peanut.model.request;

public class GetMeUserInfoRequest {

    private int smallWidth;
    private int smallHeight;
    private int bigWidth;
    private int bigHeight;

    public int getSmallWidth() {
        return smallWidth;
    }

    /**
     * Example: setSmallWidth(1200) stores 999.
     */
    public void setSmallWidth(int smallWidth) {
        this.smallWidth = smallWidth > 999 ? 999 : smallWidth;
    }

    public int getSmallHeight() {
        return smallHeight;
    }

    /**
     * The height gets the same 999 cap as the width. Only the upper bound is checked, so a
     * negative value such as -5 is stored unchanged.
     */
    public void setSmallHeight(int smallHeight) {
        this.smallHeight = smallHeight > 999 ? 999 : smallHeight;

    }

    public int getBigWidth() {
        return bigWidth;
    }

    /**
     * Same rule for the big pair: the width is capped at 999.
     */
    public void setBigWidth(int bigWidth) {
        this.bigWidth = bigWidth > 999 ? 999 : bigWidth;
    }

    public int getBigHeight() {
        return bigHeight;
    }

    /**
     * The big height is capped the same way: 1000 becomes 999.
     */
    public void setBigHeight(int bigHeight) {
        this.bigHeight = bigHeight > 999 ? 999 : bigHeight;
    }
}
