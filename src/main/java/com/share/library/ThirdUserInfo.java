/*
 * Carries a third-party sign-in result: uid, token, nickname, portrait, gender, province and city.
 * It is written to a Parcel and rebuilt through CREATOR, which is how it travels between screens.
 */
package com.share.library;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方登录获取的用户信息，passed between the sign-up screens as a Parcelable extra.
 */
public class ThirdUserInfo implements Parcelable {
	private String uid;
	private String token;
	private String nickname;
	private String portrait;
	/** true为男 */
	private boolean gender;
	private String province;
	private String city;

	public ThirdUserInfo() {
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public boolean isGender() {
		return gender;
	}

	public void setGender(boolean gender) {
		this.gender = gender;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public int describeContents() {
		// Zero, because the object holds no file descriptors.
		return 0;
	}

	/**
	 * The Parcel constructor reads the fields back in this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(token);
		dest.writeString(nickname);
		dest.writeString(portrait);
		// A Parcel has no boolean write here, so gender travels as 1 or 0.
		dest.writeInt(gender ? 1 : 0);
		dest.writeString(province);
		dest.writeString(city);
	}

	/**
	 * It must read the fields in exactly the order writeToParcel writes them, or the values shift
	 * into the wrong fields.
	 */
	protected ThirdUserInfo(Parcel source) {
		uid = source.readString();
		token = source.readString();
		nickname = source.readString();
		portrait = source.readString();
		gender = source.readInt() == 1;
		province = source.readString();
		city = source.readString();
	}

	/**
	 * Android finds this static field by name to rebuild the object from a Parcel.
	 */
	public static final Parcelable.Creator<ThirdUserInfo> CREATOR = new Creator<ThirdUserInfo>() {
		@Override
		public ThirdUserInfo createFromParcel(Parcel source) {
			return new ThirdUserInfo(source);
		}

		@Override
		public ThirdUserInfo[] newArray(int size) {
			return new ThirdUserInfo[size];
		}
	};
}
