/*
 * Write-only body holding lookUserId, the user whose questions are requested.
 */
package com.midenix.peanut.model.request;

public class GetUserQuestionRequest {

    private String lookUserId;

    public void setLookUserId(String lookUserId) {
        this.lookUserId = lookUserId;
    }
}
