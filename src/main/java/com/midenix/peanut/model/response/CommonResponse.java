/*
 * Response adding one int success marker to BaseResponse, stored as given.
 */
package com.midenix.peanut.model.response;

public class CommonResponse extends BaseResponse {

    private int isSucceed;

    public int getIsSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(int isSucceed) {
        this.isSucceed = isSucceed;
    }
}
