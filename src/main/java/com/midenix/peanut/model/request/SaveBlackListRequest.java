/*
 * Write-only body holding one blackUserId to add to the black list.
 */
package com.midenix.peanut.model.request;

public class SaveBlackListRequest {

    private String blackUserId;

    public void setBlackUserId(String blackUserId) {
        this.blackUserId = blackUserId;
    }
}
