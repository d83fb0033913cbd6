/*
 * Mutable record of one recent visitor: who visited (id, nickname, icon, age, purpose), when the
 * visit happened, and whether it is new. Every field has a plain getter and setter with no checks.
 */
package com.midenix.peanut.model.bean;

/**
 * 最近访客
 */
public class VisitorMsgView {

	private String userId;
	private String nickName;
	private String userIcon;
	private int age;
	private String purpose;
	private long visitorTime;
	private int isRead;	// 1:新的

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public long getVisitorTime() {
		return visitorTime;
	}

	public void setVisitorTime(long visitorTime) {
		this.visitorTime = visitorTime;
	}

	public int getIsRead() {
		return isRead;
	}

	/**
	 * The value is stored unchecked; 1 is the only value with a stated meaning, marking the visit
	 * as new.
	 */
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
