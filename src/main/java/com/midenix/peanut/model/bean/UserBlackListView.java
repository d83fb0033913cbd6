/*
 * Read-only holder of one blacklisted user: id, name, icon and age, together with province and
 * city names. There are no setters.
 */
package com.midenix.peanut.model.bean;

/**
 * 黑名单用户
 */
public class UserBlackListView {

	private String blackUserId;
	private String blackUserName;
	private String blackUserIcon;
	private int blackUserAge;
	private String provinceName;
	private String cityName;

	public String getBlackUserId() {
		return blackUserId;
	}

	public String getBlackUserName() {
		return blackUserName;
	}

	public String getBlackUserIcon() {
		return blackUserIcon;
	}

	public int getBlackUserAge() {
		return blackUserAge;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}
}
