/*
 * Write-only body carrying the id of the last question shown, or null if it was never set.
 */
package com.midenix.peanut.model.request;

public class GetRandomQuestionRequest {

    private String lastQuestionId;

    public void setLastQuestionId(String lastQuestionId) {
        this.lastQuestionId = lastQuestionId;
    }
}
