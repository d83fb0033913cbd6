/*
 * Write-only body naming a collect record by collectId and the collected user by collectUserId;
 * either may be left null.
 */
package com.midenix.peanut.model.request;

public class CancelCollectRequest {

    private String collectId;
    private String collectUserId;

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }
}
