/*
 * Request body for posting a topic: a theme id and the text content, each set through its own
 * setter.
 */
package com.midenix.peanut.model.request;

public class SendTopicRequest {

    private String themeId;
    private String content;

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
