/*
 * Response adding one int praise marker to BaseResponse, stored as given.
 */
package com.midenix.peanut.model.response;

public class IsPhotoPraiseResponse extends BaseResponse {

    private int isPraise;

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
