/*
 * Holds one question with two parallel answers, each with its own answer id, answer text and user
 * icon: a plain set and a set prefixed lookUser. It is Parcelable, with eight string fields
 * written and read in the same order. Its only constructor takes a Parcel, so new instances come
 * from CREATOR or from a caller that already has a Parcel.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonQAView implements Parcelable {

	private String answerId;
	/**
	 * lookUserAnswerId, lookUserAnswerContent and lookUserIcon form the second set; each has its
	 * own setter, and the class does not check that a set is filled together.
	 */
	private String lookUserAnswerId;
	private String questionId;
	private String questionContent;
	private String answerContent;
	private String lookUserAnswerContent;
	private String userIcon;
	private String lookUserIcon;

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getLookUserAnswerId() {
		return lookUserAnswerId;
	}

	public void setLookUserAnswerId(String lookUserAnswerId) {
		this.lookUserAnswerId = lookUserAnswerId;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public String getLookUserAnswerContent() {
		return lookUserAnswerContent;
	}

	public void setLookUserAnswerContent(String lookUserAnswerContent) {
		this.lookUserAnswerContent = lookUserAnswerContent;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getLookUserIcon() {
		return lookUserIcon;
	}

	public void setLookUserIcon(String lookUserIcon) {
		this.lookUserIcon = lookUserIcon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Eight strings in declaration order; a null field is written as a null string and read
		// back as null.
		dest.writeString(answerId);
		dest.writeString(lookUserAnswerId);
		dest.writeString(questionId);
		dest.writeString(questionContent);
		dest.writeString(answerContent);
		dest.writeString(lookUserAnswerContent);
		dest.writeString(userIcon);
		dest.writeString(lookUserIcon);
	}
	
	/**
	 * This is the only constructor, so there is no no-argument form; it reads the strings back in
	 * writeToParcel's order.
	 */
	public CommonQAView(Parcel source) {
		answerId = source.readString();
		lookUserAnswerId = source.readString();
		questionId = source.readString();
		questionContent = source.readString();
		answerContent = source.readString();
		lookUserAnswerContent = source.readString();
		userIcon = source.readString();
		lookUserIcon = source.readString();
	}

	public static final Parcelable.Creator<CommonQAView> CREATOR = new Creator<CommonQAView>() {
		public CommonQAView createFromParcel(Parcel source) {
			return new CommonQAView(source);
		}

		public CommonQAView[] newArray(int size) {
			return new CommonQAView[size];
		}

	};
}
