/*
 * Parcelable profile of one user. Getters expose every field, but setters exist only for the
 * values changed locally: the icon and its review status, the notes and QA counts, the signature,
 * and the greeting and liked flags. The object crosses activity or process boundaries through
 * writeToParcel and the Parcel constructor, which must read in exactly the write order. Nested
 * areas, photos and tags are parcelled through their own class loader or CREATOR.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 用户资料
 */
public class UserView implements Parcelable {

	private String userId;
	private String nickName;
	private String userIcon;
	private int iconStatus;	// 0:审核中 1:已通过
	private int sex;	// 0:男 1:女
	private int age;
	private int level;
	private long activeTime;
	private double[] userGEO;	// [纬度,经度]
	private int notesCount;
	private int userQACount;
	private String sign;
	private int height;
	private String nation;
	private String figure;
	private String constellation;
	private String education;
	private String industry;
	private String income;
	private String purpose;
	private Area area;	// 所在地
	private Area nativePlace;	// 籍贯
	private String mobileType;
	private int isScore;	// 非0:已评分
	private int isSayHi;	// 非0:已打招呼
	private int isCollect;	// 非0:已喜欢
	private List<ImageView> photoList;
	private List<UserTagView> userTagViewList;
	private int userStatus;	// 1:被禁用
	private String mobileNo;

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public int getIconStatus() {
		return iconStatus;
	}

	public void setIconStatus(int iconStatus) {
		this.iconStatus = iconStatus;
	}

	public int getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public int getLevel() {
		return level;
	}

	public long getActiveTime() {
		return activeTime;
	}

	public double[] getUserGEO() {
		return userGEO;
	}

	public int getNotesCount() {
		return notesCount;
	}

	public void setNotesCount(int notesCount) {
		this.notesCount = notesCount;
	}

	public int getUserQACount() {
		return userQACount;
	}

	public void setUserQACount(int userQACount) {
		this.userQACount = userQACount;
	}

	/**
	 * Adds count to userQACount, e.g. 1 after each answered question.
	 */
	public void increateUserQACount(int count) {
		// A negative count lowers the total, e.g. 5 + (-1) gives 4, and nothing clamps the result.
		userQACount += count;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getHeight() {
		return height;
	}

	public String getNation() {
		return nation;
	}

	public String getFigure() {
		return figure;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getEducation() {
		return education;
	}

	public String getIndustry() {
		return industry;
	}

	public String getIncome() {
		return income;
	}

	public String getPurpose() {
		return purpose;
	}

	public Area getArea() {
		return area;
	}

	public Area getNativePlace() {
		return nativePlace;
	}

	public String getMobileType() {
		return mobileType;
	}

	public int getIsScore() {
		return isScore;
	}

	public int getIsSayHi() {
		return isSayHi;
	}

	public void setIsSayHi(int isSayHi) {
		this.isSayHi = isSayHi;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public List<ImageView> getPhotoList() {
		return photoList;
	}

	public List<UserTagView> getUserTagViewList() {
		return userTagViewList;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Every field goes out in declaration order and the Parcel constructor reads them back in the
	 * same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(nickName);
		dest.writeString(userIcon);
		dest.writeInt(iconStatus);
		dest.writeInt(sex);
		dest.writeInt(age);
		dest.writeInt(level);
		dest.writeLong(activeTime);
		// writeDoubleArray also records the length, or -1 for a null array, so createDoubleArray
		// gives back either null or an array of the same size, e.g. two entries for latitude and
		// longitude.
		dest.writeDoubleArray(userGEO);
		dest.writeInt(notesCount);
		dest.writeInt(userQACount);
		dest.writeString(sign);
		dest.writeInt(height);
		dest.writeString(nation);
		dest.writeString(figure);
		dest.writeString(constellation);
		dest.writeString(education);
		dest.writeString(industry);
		dest.writeString(income);
		dest.writeString(purpose);
		// writeParcelable stores the class name ahead of the object so readParcelable can find the
		// matching CREATOR; a null area is written as a null marker and read back as null.
		dest.writeParcelable(area, flags);
		dest.writeParcelable(nativePlace, flags);
		dest.writeString(mobileType);
		dest.writeInt(isScore);
		dest.writeInt(isSayHi);
		dest.writeInt(isCollect);
		// writeTypedList writes the size and then each element without class names, which is why
		// the read side must name ImageView.CREATOR and UserTagView.CREATOR itself; a null list
		// reads back as null, not as an empty list.
		dest.writeTypedList(photoList);
		dest.writeTypedList(userTagViewList);
		dest.writeInt(userStatus);
		dest.writeString(mobileNo);
	}

	/**
	 * Must mirror writeToParcel field by field; one read out of order or of the wrong type shifts
	 * every later read and corrupts the rebuilt object.
	 */
	public UserView(Parcel source) {
		userId = source.readString();
		nickName = source.readString();
		userIcon = source.readString();
		iconStatus = source.readInt();
		sex = source.readInt();
		age = source.readInt();
		level = source.readInt();
		activeTime = source.readLong();
		userGEO = source.createDoubleArray();
		notesCount = source.readInt();
		userQACount = source.readInt();
		sign = source.readString();
		height = source.readInt();
		nation = source.readString();
		figure = source.readString();
		constellation = source.readString();
		education = source.readString();
		industry = source.readString();
		income = source.readString();
		purpose = source.readString();
		// Area's class loader resolves the stored class name here, and the same loader serves
		// nativePlace on the next line.
		area = source.readParcelable(Area.class.getClassLoader());
		nativePlace = source.readParcelable(Area.class.getClassLoader());
		mobileType = source.readString();
		isScore = source.readInt();
		isSayHi = source.readInt();
		isCollect = source.readInt();
		// createTypedArrayList builds a new ArrayList in which each element is created by the
		// given CREATOR.
		photoList = source.createTypedArrayList(ImageView.CREATOR);
		userTagViewList = source.createTypedArrayList(UserTagView.CREATOR);
		userStatus = source.readInt();
		mobileNo = source.readString();
	}

	/**
	 * Entry point Android uses to rebuild UserView objects and typed arrays from a Parcel.
	 */
	public static final Parcelable.Creator<UserView> CREATOR = new Creator<UserView>() {
		public UserView createFromParcel(Parcel source) {
			return new UserView(source);
		}

		public UserView[] newArray(int size) {
			return new UserView[size];
		}
	};
}
