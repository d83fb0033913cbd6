/*
 * Write-only body with one int flag, myFav, which defaults to 0.
 */
package com.midenix.peanut.model.request;

public class GetCollectNumRequest {

    private int myFav;

    public void setMyFav(int myFav) {
        this.myFav = myFav;
    }
}
