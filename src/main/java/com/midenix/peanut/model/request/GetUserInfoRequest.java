package com.midenix.peanut.model.request;

/**
 * Same size rules as GetMeUserInfoRequest, plus the id of the user being looked up.
 */
public class GetUserInfoRequest {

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
     * Stores at most 999 and resets smallHeight to 0, so set the height after the width. Example:
     * 640 stays 640, while 1500 becomes 999.
     */
    public void setSmallWidth(int smallWidth) {
        this.smallWidth = smallWidth > 999 ? 999 : smallWidth;
        this.setSmallHeight(0);
    }

    public int getSmallHeight() {
        return smallHeight;
    }

    /**
     * Caps at 999 only; negative values are kept as given.
     */
    public void setSmallHeight(int smallHeight) {
        this.smallHeight = smallHeight > 999 ? 999 : smallHeight;

    }

    public int getBigWidth() {
        return bigWidth;
    }

    /**
     * Same for the big pair: the width is capped at 999 and bigHeight is reset to 0.
     */
    public void setBigWidth(int bigWidth) {
        this.bigWidth = bigWidth > 999 ? 999 : bigWidth;
        this.setBigHeight(0);
    }

    public int getBigHeight() {
        return bigHeight;
    }

    public void setBigHeight(int bigHeight) {
        this.bigHeight = bigHeight > 999 ? 999 : bigHeight;
    }
}
