/*
 * Holds a chat contact's user id, nickname and avatar. userId can be set but has no getter, so
 * only nick and avatar are read back.
 */
package com.midenix.peanut.model.bean;

/**
 * 环信聊天对象的昵称和头像
 */
public class HxUser {

	private String userId;
	private String nick;
	private String avatar;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
