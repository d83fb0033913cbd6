/*
 * Request carrying a comment's text, its receiver, its topic and theme ids, a reply flag and a
 * topic excerpt. The topic excerpt is the only field whose setter changes its input; it is trimmed
 * to 38 chars. All other values are stored as given.
 */
package com.midenix.peanut.model.request;

public class SendCommentRequest {

    private String receiveUserId;
    private String commentContent;
    private String topicId;
    /**
     * Reply marker held as an int rather than a boolean. This class places no limit on its values.
     */
    private int isReplay;
    private String themeId;
    private String topicContent;

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        // Keeps at most the first 38 UTF-16 chars: a 50-char text is stored as substring(0, 38).
        // Null and texts of 38 chars or fewer are stored as given. The null test runs first so
        // length() is never called on null.
        this.topicContent = topicContent != null && topicContent.length() > 38 ? topicContent.substring(0, 38) : topicContent;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getIsReplay() {
        return isReplay;
    }

    public void setIsReplay(int isReplay) {
        this.isReplay = isReplay;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }
}
