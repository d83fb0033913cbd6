/*
 * Holds one forum theme shown as a board item: id, name, short blurb, topic and comment counts,
 * photo, creation time, status and sort order, plus a UI selected flag. It is an Android
 * Parcelable, so writeToParcel and the Parcel constructor must keep one shared field order.
 * CREATOR ties them together when the system rebuilds an instance.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 话题单独类（板块item）
 * 
 */
public class BbsTheme implements Parcelable {

	/**话题id*/
	private String themeId;
	/**话题名称*/
	private String themeName;
	/**活跃栏中显示的话题简介*/
	private String themeContent;
	/**话题下面的话题主题数量*/
	private int topicNum;
	/**话题下面的评论数量*/
	private int commentNum;
	/**话题对应的照片*/
	private String themePhoto;
	/**创建时间*/
	private long themeDate;
	/**话题状态:0未生效 1已生效*/
	private int themeStatus;
	/**排序：1置顶*/
	private int order;
	/**
	 * Public flag with no accessors that writeToParcel skips, so a copy rebuilt from a Parcel
	 * always has selected false.
	 */
	public boolean selected;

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

	public int getTopicNum() {
		return topicNum;
	}

	public void setTopicNum(int topicNum) {
		this.topicNum = topicNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public String getThemePhoto() {
		return themePhoto;
	}

	public void setThemePhoto(String themePhoto) {
		this.themePhoto = themePhoto;
	}

	public long getThemeDate() {
		return themeDate;
	}

	public void setThemeDate(long themeDate) {
		this.themeDate = themeDate;
	}

	public int getThemeStatus() {
		return themeStatus;
	}

	public void setThemeStatus(int themeStatus) {
		this.themeStatus = themeStatus;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getThemeContent() {
		return themeContent;
	}

	public void setThemeContent(String themeContent) {
		this.themeContent = themeContent;
	}
	
	public BbsTheme() {
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the wire format. themeContent goes last though it is declared third,
		// and the Parcel constructor reads it last too; moving one write without the matching read
		// shifts every later value.
		dest.writeString(themeId);
		dest.writeString(themeName);
		dest.writeInt(topicNum);
		dest.writeInt(commentNum);
		dest.writeString(themePhoto);
		dest.writeLong(themeDate);
		dest.writeInt(themeStatus);
		dest.writeInt(order);
		dest.writeString(themeContent);
	}
	
	/**
	 * Reads the nine values back in writeToParcel's order; the Parcel must be positioned where
	 * that write began.
	 */
	public BbsTheme(Parcel source) {
		themeId = source.readString();
		themeName = source.readString();
		topicNum = source.readInt();
		commentNum = source.readInt();
		themePhoto = source.readString();
		themeDate = source.readLong();
		themeStatus = source.readInt();
		order = source.readInt();
		themeContent = source.readString();
	}
	
	/**
	 * Android finds this static field by name when unparcelling; newArray only allocates, leaving
	 * each slot null.
	 */
	public static final Parcelable.Creator<BbsTheme> CREATOR = new Creator<BbsTheme>() {
		@Override
		public BbsTheme createFromParcel(Parcel source) {
			return new BbsTheme(source);
		}

		@Override
		public BbsTheme[] newArray(int size) {
			return new BbsTheme[size];
		}
	};
	
}
