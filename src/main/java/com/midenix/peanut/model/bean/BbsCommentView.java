/*
 * Read-only holder of one topic comment: its id, text and creation time, the sender's id, nickname
 * and icon, and the nickname being replied to. Every field has a getter and none has a setter.
 */
package com.midenix.peanut.model.bean;

/**
 * 话题评论
 */
public class BbsCommentView {

	private String commentId;
	private String content;
	private long createTime;
	private int isReplay;	// 0:回复toNickName
	private String sendUserId;
	private String sendNickName;
	private String sendUserIcon;
	private String toNickName;

	public String getCommentId() {
		return commentId;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getIsReplay() {
		return isReplay;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public String getSendNickName() {
		return sendNickName;
	}

	public String getSendUserIcon() {
		return sendUserIcon;
	}

	public String getToNickName() {
		return toNickName;
	}
}
