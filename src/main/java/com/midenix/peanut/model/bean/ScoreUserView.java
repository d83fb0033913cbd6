/*
 * Read-only holder of a user waiting for a score: id, nickname, icon, age and that user's list of
 * UserTagView tags.
 */
package com.midenix.peanut.model.bean;

import java.util.List;

/**
 * 待评分的用户
 */
public class ScoreUserView {

	private String userId;
	private String nickName;
	private String userIcon;
	private int age;
	private List<UserTagView> userTagViewList;

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public int getAge() {
		return age;
	}

	public List<UserTagView> getUserTagViewList() {
		return userTagViewList;
	}
}
