/*
 * Mutable holder of one praise-me message: who praised (id, nickname, icon), when it happened, and
 * whether it is new. Each field has both a getter and a setter.
 */
package com.midenix.peanut.model.bean;

/**
 * 赞我的消息
 */
public class UserPraiseView {

	private String launchUserId;
	private String launchNickName;
	private String launchUserIcon;
	/**
	 * A long value, in the same form as the time fields of the other message beans.
	 */
	private long praiseTime;
	private int isRead;	// 1:新的

	public String getLaunchUserId() {
		return launchUserId;
	}

	public void setLaunchUserId(String launchUserId) {
		this.launchUserId = launchUserId;
	}

	public String getLaunchNickName() {
		return launchNickName;
	}

	public void setLaunchNickName(String launchNickName) {
		this.launchNickName = launchNickName;
	}

	public String getLaunchUserIcon() {
		return launchUserIcon;
	}

	public void setLaunchUserIcon(String launchUserIcon) {
		this.launchUserIcon = launchUserIcon;
	}

	public long getPraiseTime() {
		return praiseTime;
	}

	public void setPraiseTime(long praiseTime) {
		this.praiseTime = praiseTime;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
