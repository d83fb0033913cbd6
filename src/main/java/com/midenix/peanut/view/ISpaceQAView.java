/*
 * Callbacks for a question-and-answer tab. They cover the user's question list, a shared question
 * list, a random-question flow with its own end signal, and lookups of a single question by id or
 * by user, each with separate error paths.
 */
package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.CommonQAView;
import com.midenix.peanut.model.bean.QaView;
import com.midenix.peanut.model.response.GetMeQAListResponse;
import com.midenix.peanut.model.response.GetQAByIdResponse;

import java.util.List;

/**
 * QA tab contract: question list, random question and question lookup callbacks.
 */
public interface ISpaceQAView {
    /**
     * Takes the whole response object rather than an extracted list, so the screen reads the
     * fields it needs itself.
     */
    public void refresh(GetMeQAListResponse response);
    public void refreshOnGetCommonQAList(List<CommonQAView> commonQAViews);
    public void onCommonQAListNotFound();
    public void onGetQAListServerError();
    public void refreshOGetRamdonQA(QaView qaView);
    /**
     * Signals that no further random question is available, which is separate from a server error.
     */
    public void onGetRamdonQAEnd();
    public void onGetRamdonQAServerError();
    public void refreshOnGetQaById(GetQAByIdResponse response);
    public void refreshOnGetUserQuestion(QaView qaView);
    public void onGetUserQuestionError();
    public void onGetUserQuestionServerError();
}
