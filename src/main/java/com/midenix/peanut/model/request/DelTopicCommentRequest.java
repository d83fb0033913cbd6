/*
 * Write-only body holding the id of one topic comment to delete.
 */
package com.midenix.peanut.model.request;

public class DelTopicCommentRequest {

    private String commentId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
