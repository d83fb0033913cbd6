/*
 * Write-only body naming the user whose medal list is requested.
 */
package com.midenix.peanut.model.request;

public class GetMedalListRequest {

    private String seeUserId;

    public void setSeeUserId(String seeUserId) {
        this.seeUserId = seeUserId;
    }
}
