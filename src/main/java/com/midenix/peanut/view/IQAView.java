/*
 * Declares the callbacks a question-and-answer screen gets for random questions, answers, question
 * lookups and sending messages.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.response.GetQAByIdResponse;

/**
 * Question and answer contract: random question, answer and question lookup callbacks.
 */
public interface IQAView {
    /**
     * The random-question callbacks: a result, a failure and an end.
     */
    public void refreshOGetRamdonQA(QaView qaView);
    public void onGetRamdonQAFail();
    public void onGetRamdonQAEnd();
    public void onAnswerSuccess();
    /**
     * Each answer outcome has its own callback.
     */
    public void onAnswerFail();
    public void onAnswerArredy();
    public void onAnswerArredyOr();
    public void onAnswerServerError();
    /**
     * The lookups by user and by id, each with its own server-error callback.
     */
    public void refreshOnGetUserQuestion(QaView qaView);
    public void onGetUserQuestionServerError();
    public void refreshOnGetQAById(GetQAByIdResponse response);
    public void onGetQaByIdServerError();
    public void onSendMsgSuccess();
    public void onSendMsgFail();
}
