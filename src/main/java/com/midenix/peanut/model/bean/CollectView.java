/*
 * Holds one entry of a like list: the collect record id, the other user's id, nickname, icon, city
 * and age. isCollect is the only field with a setter, so it is the one value that can change after
 * the object is built.
 */
package com.midenix.peanut.model.bean;

/**
 * 喜欢列表项
 */
public class CollectView {

	private String collectId;
	private String collectUserId;
	private String collectNickName;
	private String collectUserIcon;
	private String cityName;
	private int age;
	private int isCollect;	// 0:已喜欢对方

	public String getCollectId() {
		return collectId;
	}

	public String getCollectUserId() {
		return collectUserId;
	}

	public String getCollectNickName() {
		return collectNickName;
	}

	public String getCollectUserIcon() {
		return collectUserIcon;
	}

	public String getCityName() {
		return cityName;
	}

	public int getAge() {
		return age;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
}
