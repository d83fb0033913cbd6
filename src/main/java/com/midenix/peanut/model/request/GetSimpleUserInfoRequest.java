/*
 * Write-only body holding the id of the user to look up.
 */
package com.midenix.peanut.model.request;

public class GetSimpleUserInfoRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
