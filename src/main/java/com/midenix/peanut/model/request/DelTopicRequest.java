/*
 * Write-only body holding the id of one topic to delete.
 */
package com.midenix.peanut.model.request;

public class DelTopicRequest {

    private String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
