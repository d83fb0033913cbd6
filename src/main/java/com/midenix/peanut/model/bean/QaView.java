/*
 * Holds a question and its list of Answer objects, and implements Parcelable so the whole set can
 * travel between components. The Parcel constructor reads the two strings and then rebuilds the
 * answers with Answer.CREATOR. The order in writeToParcel must match it.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 问题及其答案
 */
public class QaView implements Parcelable {

	private String questionId;
	private String questionContent;
	private List<Answer> answerList;

	public String getQuestionId() {
		return questionId;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public List<Answer> getAnswerList() {
		return answerList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The answers go as a typed list after the two strings; the Parcel constructor mirrors it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(questionId);
		dest.writeString(questionContent);
		dest.writeTypedList(answerList);
	}

	public QaView(Parcel source) {
		questionId = source.readString();
		questionContent = source.readString();
		// createTypedArrayList returns null when a null list was written, so answerList may be
		// null after unparceling.
		answerList = source.createTypedArrayList(Answer.CREATOR);
	}

	public static final Parcelable.Creator<QaView> CREATOR = new Creator<QaView>() {
		public QaView createFromParcel(Parcel source) {
			return new QaView(source);
		}

		public QaView[] newArray(int size) {
			return new QaView[size];
		}
	};
}
