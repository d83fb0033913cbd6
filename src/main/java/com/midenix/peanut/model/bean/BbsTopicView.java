/*
 * Carries one topic row listed under a forum theme: the owning theme, the author's id, nickname,
 * avatar and age, the text, city and province, creation time, status, comment total, display mode,
 * date and pin flags, and a list of ImageView photos. As a Parcelable it round-trips through
 * writeToParcel and the Parcel constructor, nesting the photo list inside the same Parcel. equals
 * and hashCode key on topicId when it is set, so two separately loaded copies of one topic count
 * as the same element in lists and hash sets.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * BbsTopicView class
 * 
 * 板块下面的话题主题title（ 板块item）
 * 
 * 
 */
public class BbsTopicView implements Parcelable {
	/**话题id*/
	private String themeId;
	/**话题名称*/
	private String themeName;
	/**主题话题id*/
	private String topicId;
	/**用户昵称*/
	private String nickName;
	/**用户id*/
	private String userId;
	/**用户头像*/
	private String userIcon;
	/**内容*/
	private String content;
	/**区域*/
	private String cityName;
	/**省份*/
	private String provinceName;
	/**创建时间*/
	private long crateTime;
	/**状态*/
	private int topicStatus;
	/**评论条数*/
	private int commentTotal;
	/**话题主题显示方式(0文字，1图片+文字，多个图片的话：显示第1个图片+N个图片的张数)*/
	private int showType;
	/** 是否显示日期*/
	private boolean showDate;
	/** 是否置顶true置顶， 不置顶：false*/
	private boolean isTop;
	/**图片url列表*/
	private List<com.midenix.peanut.model.bean.ImageView> photoList;

	/**
	 * The getter is isTop but the setter is setIsTop; the flag is parcelled as one byte right
	 * after showDate.
	 */
	public boolean isTop() {
		return isTop;
	}

	public void setIsTop(boolean isTop) {
		this.isTop = isTop;
	}

	/**
	 * Parcelled after isTop and before photoList, but left out of toString.
	 */
	private int age;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}
	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public boolean isShowDate() {
		return showDate;
	}

	public void setShowDate(boolean showDate) {
		this.showDate = showDate;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public long getCrateTime() {
		return crateTime;
	}

	public void setCrateTime(long crateTime) {
		this.crateTime = crateTime;
	}

	public int getTopicStatus() {
		return topicStatus;
	}

	public void setTopicStatus(int topicStatus) {
		this.topicStatus = topicStatus;
	}

	public int getCommentTotal() {
		return commentTotal;
	}

	public void setCommentTotal(int commentTotal) {
		this.commentTotal = commentTotal;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public List<com.midenix.peanut.model.bean.ImageView> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<com.midenix.peanut.model.bean.ImageView> photoList) {
		this.photoList = photoList;
	}
	

	public BbsTopicView() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Seventeen fields go out in this order; the Parcel constructor must read the same types in the
	 * same sequence.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(themeId);
		dest.writeString(themeName);
		dest.writeString(topicId);
		dest.writeString(nickName);
		dest.writeString(userId);
		dest.writeString(userIcon);
		dest.writeString(content);
		dest.writeLong(crateTime);
		dest.writeInt(topicStatus);
		dest.writeInt(commentTotal);
		dest.writeInt(showType);
		dest.writeString(cityName);
		dest.writeString(provinceName);
		// Booleans travel as one byte each, 1 for true and 0 for false; the reader treats any
		// nonzero byte as true.
		dest.writeByte((byte) (showDate ? 1 : 0));
		dest.writeByte((byte) (isTop ? 1 : 0));
		dest.writeInt(age);
		// writeList writes the element count, then each ImageView with its class name and its own
		// fields; a null list is written as -1 and comes back as null.
		dest.writeList(photoList);
	}
	
	/**
	 * Mirror of writeToParcel: same order and types, seventeen reads for seventeen writes.
	 */
	public BbsTopicView(Parcel source){
		themeId = source.readString();
		themeName = source.readString();
		topicId = source.readString();
		nickName = source.readString();
		userId = source.readString();
		userIcon = source.readString();
		content = source.readString();
		crateTime = source.readLong();
		topicStatus = source.readInt();
		commentTotal = source.readInt();
		showType = source.readInt();
		cityName = source.readString();
		provinceName = source.readString();
		showDate = source.readByte() != 0;
		isTop = source.readByte() != 0;
		age = source.readInt();
		// The ImageView class loader lets the Parcel resolve the class names written by writeList;
		// the result is an ArrayList, or null if the list was null when written.
		photoList = source.readArrayList(com.midenix.peanut.model.bean.ImageView.class.getClassLoader());
	}
	
	@Override
	public boolean equals(Object o) {
		// With a topicId set, equality is by topicId alone. Two objects both holding topicId 42
		// but different content or comment totals are equal, and one holding 42 never equals one
		// whose topicId is null.
		if (topicId != null && o instanceof BbsTopicView) {
			BbsTopicView other = (BbsTopicView) o;
			return topicId.equals(other.getTopicId());
		}
		// Without a topicId, or for an argument that is not a BbsTopicView, Object's identity
		// check applies.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Matches equals: equal topicIds give equal hashes, and an object with no topicId falls
		// back to its identity hash. Changing topicId while the object is a HashSet element or
		// HashMap key leaves it in the wrong bucket.
		if (topicId != null)
			return topicId.hashCode();
		return super.hashCode();
	}
	
	public static final Parcelable.Creator<BbsTopicView> CREATOR = new Creator<BbsTopicView>() {
		@Override
		public BbsTopicView createFromParcel(Parcel source) {
			return new BbsTopicView(source);
		}

		@Override
		public BbsTopicView[] newArray(int size) {
			return new BbsTopicView[size];
		}
	};

	@Override
	public String toString() {
		// Prints a subset of fields: provinceName, showDate, isTop and age are not included, and
		// photoList prints through ImageView.toString.
		return "BbsTopicView [themeId=" + themeId + ", themeName=" + themeName
				+ ", topicId=" + topicId + ", nickName=" + nickName
				+ ", userId=" + userId + ", userIcon=" + userIcon
				+ ", content=" + content 
				+ ", cityName="+ cityName
				+ ", crateTime=" + crateTime + ", topicStatus=" + topicStatus
				+ ", commentTotal=" + commentTotal + ", showType=" + showType
				+ ", photoList=" + photoList + "]";
	}
}
