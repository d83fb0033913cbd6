/*
 * Mutable holder of one topic reminder: the sender, the reminder text, the topic it points to and
 * when it was sent. TopicAlertsContract fills it field by field from the topicAlerts table and
 * writes each getter's value back to the column of the same name. A field added here therefore
 * needs a column and both mappings there.
 */
package com.midenix.peanut.model.bean;

/**
 * 话题提醒
 */
public class BbsUserRemindView {

	private String remindId;
	private String sendUserId;
	private String sendNickName;
	private String sendIcon;
	private String remindContent;
	private String topicId;
	private String topicContent;
	private String topicFirstPhoto;
	/**
	 * Saved in the remindTime column, which the local query sorts on in descending order.
	 */
	private long remindTime;
	/**
	 * Saved in the isRead column; the local query can filter on it, and updateReadStateByRemindId
	 * rewrites it.
	 */
	private int isRead;	// 非0:未读

	public String getRemindId() {
		return remindId;
	}

	public void setRemindId(String remindId) {
		this.remindId = remindId;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getSendNickName() {
		return sendNickName;
	}

	public void setSendNickName(String sendNickName) {
		this.sendNickName = sendNickName;
	}

	public String getSendIcon() {
		return sendIcon;
	}

	public void setSendIcon(String sendIcon) {
		this.sendIcon = sendIcon;
	}

	public String getRemindContent() {
		return remindContent;
	}

	public void setRemindContent(String remindContent) {
		this.remindContent = remindContent;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public String getTopicFirstPhoto() {
		return topicFirstPhoto;
	}

	public void setTopicFirstPhoto(String topicFirstPhoto) {
		this.topicFirstPhoto = topicFirstPhoto;
	}

	public long getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(long remindTime) {
		this.remindTime = remindTime;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
