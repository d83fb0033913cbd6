/*
 * Describes one photo with its id, small and large image URLs, praise count, a notes id and a
 * local praised flag. It shares its name with android.widget.ImageView but is a plain Parcelable
 * bean, and BbsTopicView nests lists of it in its own Parcel.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageView implements Parcelable {
	/**寄语 id*/
	private String notesId;
	/**图片id*/
	private String photoId;
	/**缩略图*/
	private String smallPhotoUrl;
	/**大图*/
	private String bigPhotoUrl;
	/**点赞数*/
	private int praiseCount;
	/**是否已点赞 这个值本地使用*/
	private boolean isPraiseLocal;
	
	public String getNotesId() {
		return notesId;
	}


	public void setNotesId(String notesId) {
		this.notesId = notesId;
	}


	public ImageView() {
	}


	public String getPhotoId() {
		return photoId;
	}


	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}


	public String getSmallPhotoUrl() {
		return smallPhotoUrl;
	}


	public void setSmallPhotoUrl(String smallPhotoUrl) {
		this.smallPhotoUrl = smallPhotoUrl;
	}


	public String getBigPhotoUrl() {
		return bigPhotoUrl;
	}


	public void setBigPhotoUrl(String bigPhotoUrl) {
		this.bigPhotoUrl = bigPhotoUrl;
	}


	public int getPraiseCount() {
		return praiseCount;
	}


	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// notesId is written last though declared first, and the Parcel constructor reads it last.
		// isPraiseLocal is not written, so a rebuilt copy always has it false.
		dest.writeString(photoId);
		dest.writeString(smallPhotoUrl);
		dest.writeString(bigPhotoUrl);
		dest.writeInt(praiseCount);
		dest.writeString(notesId);
	}

	public ImageView(Parcel source) {
		photoId = source.readString();
		smallPhotoUrl = source.readString();
		bigPhotoUrl = source.readString();
		praiseCount = source.readInt();
		notesId = source.readString();
	}

	/**
	 * BbsTopicView's readArrayList reaches this field through the ImageView class loader to
	 * rebuild each photo.
	 */
	public static final Parcelable.Creator<ImageView> CREATOR = new Creator<ImageView>() {
		public ImageView createFromParcel(Parcel source) {
			return new ImageView(source);
		}

		public ImageView[] newArray(int size) {
			return new ImageView[size];
		}

	};
	
	@Override
	public String toString() {
		// Leaves out notesId and isPraiseLocal.
		return "ImageView [photoId=" + photoId + ", smallPhotoUrl="
				+ smallPhotoUrl + ", bigPhotoUrl=" + bigPhotoUrl
				+ ", praiseCount=" + praiseCount + "]";
	}
	
	public boolean isPraiseLocal() {
		return isPraiseLocal;
	}


	public void setPraiseLocal(boolean isPraiseLocal) {
		this.isPraiseLocal = isPraiseLocal;
	}
}
