/*
 * Write-only body that holds only the id of the user to collect.
 */
package com.midenix.peanut.model.request;

public class CollectRequest {

    private String collectUserId;

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }
}
