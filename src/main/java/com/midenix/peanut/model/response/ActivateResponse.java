/*
 * Response that adds two strings to BaseResponse: an imserver value and picture URLs.
 */
package com.midenix.peanut.model.response;

public class ActivateResponse extends BaseResponse {

    private String imserver;
    /**
     * Picture URLs are held in one String rather than a list.
     */
    private String picUrls;

    public String getImserver() {
        return imserver;
    }

    public void setImserver(String imserver) {
        this.imserver = imserver;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }
}
