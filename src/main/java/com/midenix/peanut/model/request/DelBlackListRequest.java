/*
 * Write-only body holding one blackUserId to remove from the black list.
 */
package com.midenix.peanut.model.request;

public class DelBlackListRequest {

    private String blackUserId;

    public void setBlackUserId(String blackUserId) {
        this.blackUserId = blackUserId;
    }
}
