/*
 * Read-only holder of a question's text, its list of Answer objects and a userAnswerId string.
 */
package com.midenix.peanut.model.bean;

import java.util.List;

/**
 * 我回答过的问题
 */
public class UserQAView {

	private String questionContent;
	private List<Answer> answerList;
	private String userAnswerId;

	public String getQuestionContent() {
		return questionContent;
	}

	public List<Answer> getAnswerList() {
		return answerList;
	}

	public String getUserAnswerId() {
		return userAnswerId;
	}
}
