/*
 * Request body for answering a question: a question id, the chosen answer id, a tag id and an
 * isCorrect int. It has setters only, so nothing here reads the fields back.
 */
package com.midenix.peanut.model.request;

public class AnswerRequest {

    private String questionId;
    private String answerId;
    private String tagId;
    private int isCorrect;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }
}
