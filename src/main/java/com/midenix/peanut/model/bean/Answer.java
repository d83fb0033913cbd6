/*
 * Carries one answer to a question and implements Parcelable, so it can pass between Android
 * components alone or inside a QaView's answer list. Its values are only set by the Parcel
 * constructor. writeToParcel and that constructor must keep the same field order and types.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问题的一个答案，随QaView一起传递
 */
public class Answer implements Parcelable {

	private String answerId;
	private String answerContent;
	private String questionId;
	private String tagId;		// 选此答案获得的标签
	private int isCorrect;

	public String getAnswerId() {
		return answerId;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getTagId() {
		return tagId;
	}

	public int getIsCorrect() {
		return isCorrect;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	/**
	 * The Parcel constructor reads the fields back in this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(answerId);
		dest.writeString(answerContent);
		dest.writeString(questionId);
		dest.writeString(tagId);
		dest.writeInt(isCorrect);
	}

	public Answer(Parcel source) {
		answerId = source.readString();
		answerContent = source.readString();
		questionId = source.readString();
		tagId = source.readString();
		isCorrect = source.readInt();
	}

	/**
	 * The Parcelable machinery looks this field up by its fixed name to rebuild answers; QaView
	 * also passes it to createTypedArrayList.
	 */
	public static final Parcelable.Creator<Answer> CREATOR = new Creator<Answer>() {
		public Answer createFromParcel(Parcel source) {
			return new Answer(source);
		}

		public Answer[] newArray(int size) {
			return new Answer[size];
		}
	};
}
