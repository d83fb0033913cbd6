/*
 * Holds one published note: text, publish time, type, topic and question text, praise count and
 * state, photos, a first photo and an isPhoto flag. Setters exist only for notesId, notesContent,
 * isPraiseId, firstPhoto and isPhoto. So those are the only values that can change after the
 * object is built. praiseCount can be read but not changed.
 */
package com.midenix.peanut.model.bean;

import java.util.List;

/**
 * 寄语
 */
public class UserNotesView {

	private String notesId;
	private String notesContent;
	private long publishTime;
	private int notesType;	// 0普通 1随机话题 2系统话题 3系统问题
	private String topicContent;
	private String question;
	private int praiseCount;
	private int isPraiseId;	// 1:已点赞
	/**
	 * No import is made, so ImageView is the type of that name in this package, the same one
	 * RecommendNotesView uses.
	 */
	private List<ImageView> notesPhotos;
	private String firstPhoto;
	private int isPhoto;

	public String getNotesId() {
		return notesId;
	}

	public void setNotesId(String notesId) {
		this.notesId = notesId;
	}

	public String getNotesContent() {
		return notesContent;
	}

	public void setNotesContent(String notesContent) {
		this.notesContent = notesContent;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public int getNotesType() {
		return notesType;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public String getQuestion() {
		return question;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public int getIsPraiseId() {
		return isPraiseId;
	}

	public void setIsPraiseId(int isPraiseId) {
		this.isPraiseId = isPraiseId;
	}

	public List<ImageView> getNotesPhotos() {
		return notesPhotos;
	}

	public String getFirstPhoto() {
		return firstPhoto;
	}

	public void setFirstPhoto(String firstPhoto) {
		this.firstPhoto = firstPhoto;
	}

	public int getIsPhoto() {
		return isPhoto;
	}

	public void setIsPhoto(int isPhoto) {
		this.isPhoto = isPhoto;
	}
}
