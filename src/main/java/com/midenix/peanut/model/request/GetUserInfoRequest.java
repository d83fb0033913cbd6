/*
 * Request naming the user to look up, plus small and big width and height values. Every size
 * setter clamps its input so nothing above 999 is stored. The user id is kept exactly as given.
 */
package com.midenix.peanut.model.request;

public class GetUserInfoRequest {

    /**
     * Id of the user being looked up. It is stored with no check, so null or empty pass through.
     */
    private String lookUserId;

    private int smallWidth;
    private int smallHeight;
    private int bigWidth;
    private int bigHeight;

    public String getLookUserId() {
        return lookUserId;
    }

    public void setLookUserId(String lookUserId) {
        this.lookUserId = lookUserId;
    }

    public int getSmallWidth() {
        return smallWidth;
    }

    /**
     * Stores at most 999. Example: 640 stays 640, while 1500 becomes 999.
     */
    public void setSmallWidth(int smallWidth) {
        this.smallWidth = smallWidth > 999 ? 999 : smallWidth;
    }

    public int getSmallHeight() {
        return smallHeight;
    }

    /**
     * Caps the height the same way: 999 is kept and 2000 becomes 999. Negative input is not raised
     * to any floor.
     */
    public void setSmallHeight(int smallHeight) {
        this.smallHeight = smallHeight > 999 ? 999 : smallHeight;

    }

    public int getBigWidth() {
        return bigWidth;
    }

    /**
     * Same for the big pair: the width is capped at 999.
     */
    public void setBigWidth(int bigWidth) {
        this.bigWidth = bigWidth > 999 ? 999 : bigWidth;
    }

    public int getBigHeight() {
        return bigHeight;
    }

    /**
     * Big height is clamped to 999 like the other three; values at or below 999 are stored as
     * given.
     */
    public void setBigHeight(int bigHeight) {
        this.bigHeight = bigHeight > 999 ? 999 : bigHeight;
    }
}
