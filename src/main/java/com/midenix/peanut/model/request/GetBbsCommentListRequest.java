/*
 * Paged query body for a topic's comments: a topicId plus page and size, neither of which is range
 * checked.
 */
package com.midenix.peanut.model.request;

public class GetBbsCommentListRequest {

    private String topicId;
    private int page;
    private int size;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
