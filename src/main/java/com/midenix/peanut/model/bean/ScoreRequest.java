/*
 * Holds a score and the id of the user it is for. Only setters are defined, so neither value is
 * read back here.
 */
package com.midenix.peanut.model.bean;

/**
 * 评分请求
 */
public class ScoreRequest {

	private int score;
	private String scoreUserId;

	public void setScore(int score) {
		this.score = score;
	}

	public void setScoreUserId(String scoreUserId) {
		this.scoreUserId = scoreUserId;
	}
}
