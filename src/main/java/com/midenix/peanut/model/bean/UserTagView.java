/*
 * A parcelable user tag made of an id, a display name and a show flag. writeToParcel writes the
 * three fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two must change together. From outside, only the name and the
 * flag can be read; the id moves only through copy and parcelling.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户标签
 */
public class UserTagView implements Parcelable {

	private String tagId;
	private String tagName;
	private int isShow;		// 0:显示在资料页 1:未显示(可添加)

	/**
	 * Leaves every field at its default: the id and name are null and isShow is 0. copy relies on
	 * this constructor before it fills each field.
	 */
	public UserTagView() {
	}

	/**
	 * A new object with the same values, so changing isShow on one leaves the other as it was.
	 */
	public static UserTagView copy(UserTagView userTagView) {
		UserTagView copy = new UserTagView();
		copy.tagId = userTagView.tagId;
		copy.tagName = userTagView.tagName;
		copy.isShow = userTagView.isShow;
		return copy;
	}

	public String getTagName() {
		return tagName;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tagId);
		dest.writeString(tagName);
		dest.writeInt(isShow);
	}

	public UserTagView(Parcel source) {
		tagId = source.readString();
		tagName = source.readString();
		isShow = source.readInt();
	}

	public static final Parcelable.Creator<UserTagView> CREATOR = new Creator<UserTagView>() {
		public UserTagView createFromParcel(Parcel source) {
			return new UserTagView(source);
		}

		public UserTagView[] newArray(int size) {
			return new UserTagView[size];
		}
	};
}
