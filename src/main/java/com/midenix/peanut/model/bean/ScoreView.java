/*
 * Read-only record of one score: the scoring user's id, nickname and icon, the score value, and
 * the time it was given as a long.
 */
package com.midenix.peanut.model.bean;

/**
 * 评分记录
 */
public class ScoreView {

	private String userId;
	private String nickName;
	private String userIcon;
	private int score;
	private long scoreTime;

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public int getScore() {
		return score;
	}

	public long getScoreTime() {
		return scoreTime;
	}
}
