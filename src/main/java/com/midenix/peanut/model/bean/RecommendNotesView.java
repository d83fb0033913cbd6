/*
 * Holds one recommended note: the author's id, nickname and icon, the note text and photos, and
 * the praise count and state. Only praiseCount and isPraiseId have setters, so only those change
 * after the object is built.
 */
package com.midenix.peanut.model.bean;

import java.util.List;

/**
 * 推荐寄语
 */
public class RecommendNotesView {

	private String userId;
	private String notesId;
	private String notesContent;
	/**
	 * No import is made, so ImageView is the type of that name in this package.
	 */
	private List<ImageView> notesPhotos;
	private String nickName;
	private String userIcon;
	private int praiseCount;
	private int isPraiseId;	// 1:已赞

	public String getUserId() {
		return userId;
	}

	public String getNotesId() {
		return notesId;
	}

	public String getNotesContent() {
		return notesContent;
	}

	public List<ImageView> getNotesPhotos() {
		return notesPhotos;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getIsPraiseId() {
		return isPraiseId;
	}

	public void setIsPraiseId(int isPraiseId) {
		this.isPraiseId = isPraiseId;
	}
}
