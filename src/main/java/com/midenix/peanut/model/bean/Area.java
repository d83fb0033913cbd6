/*
 * Holds a province name and a city name and implements Parcelable. writeToParcel and the Parcel
 * constructor both go province first, then city, and must stay in step.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地区（省、市名称），用于UserView的所在地和籍贯
 */
public class Area implements Parcelable {

	private String provinceName;
	private String cityName;

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(provinceName);
		dest.writeString(cityName);
	}

	public Area(Parcel source) {
		provinceName = source.readString();
		cityName = source.readString();
	}

	/**
	 * The platform looks this field up by its fixed name to recreate Area objects and arrays from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<Area> CREATOR = new Creator<Area>() {
		public Area createFromParcel(Parcel source) {
			return new Area(source);
		}

		public Area[] newArray(int size) {
			return new Area[size];
		}
	};
}
