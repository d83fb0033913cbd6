/*
 * Mutable holder of the locally logged-in user's account and profile: id, token, mobile number,
 * password, nickname, sex, province and city ids, birthday, education and purpose ids, login time,
 * portrait path and state, registration step and use status. Every field except regStep and
 * useStatus has a getter and a setter. Those two can only be written, so nothing here reads them
 * back.
 */
package com.midenix.peanut.model.bean;

/**
 * 本地登录用户
 */
public class User {

	private String userId;
	private String token;
	private String mobileNo;
	private String password;
	private String nickname;
	private int sex;
	/**
	 * Stored as numeric ids, whereas Area carries province and city as names.
	 */
	private int provinceId;
	private int cityId;
	/**
	 * Kept as a String, not a date type, so its format is whatever text is set.
	 */
	private String birthday;
	private int eductionId;
	private int purposeId;
	/**
	 * A long value, unlike birthday, which is text.
	 */
	private long loginTime;
	private String portrait_path;	// 头像路径
	private int portrait_path_state;	// 头像状态
	private String regStep;	// 注册步骤
	private int useStatus;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getEductionId() {
		return eductionId;
	}

	public void setEductionId(int eductionId) {
		this.eductionId = eductionId;
	}

	public int getPurposeId() {
		return purposeId;
	}

	public void setPurposeId(int purposeId) {
		this.purposeId = purposeId;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public String getPortrait_path() {
		return portrait_path;
	}

	public void setPortrait_path(String portrait_path) {
		this.portrait_path = portrait_path;
	}

	public int getPortrait_path_state() {
		return portrait_path_state;
	}

	public void setPortrait_path_state(int portrait_path_state) {
		this.portrait_path_state = portrait_path_state;
	}

	public void setRegStep(String regStep) {
		this.regStep = regStep;
	}

	public void setUseStatus(int useStatus) {
		this.useStatus = useStatus;
	}
}
