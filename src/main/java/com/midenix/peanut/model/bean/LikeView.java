/*
 * Mutable holder of one like-me message: the liker's id, nickname and icon, the message content,
 * the collect time as a long, and the isRead flag. Each field has both a getter and a setter.
 */
package com.midenix.peanut.model.bean;

/**
 * 喜欢我的消息
 */
public class LikeView {

	private String userId;
	private String nickName;
	private String userIcon;
	private String content;
	private long collectTime;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(long collectTime) {
		this.collectTime = collectTime;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
