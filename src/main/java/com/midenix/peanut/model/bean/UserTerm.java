/*
 * Plain holder of recommendation filters: an age range plus ids for province, city and education,
 * each with its own getter and setter. Nothing keeps minAge at or below maxAge, and any field
 * never set stays 0.
 */
package com.midenix.peanut.model.bean;

/**
 * 推荐筛选条件
 */
public class UserTerm {

	private int minAge;
	private int maxAge;
	private int provinceId;
	private int cityId;
	private int educationId;

	public int getMinAge() {
		return minAge;
	}

	public void setMinAge(int minAge) {
		this.minAge = minAge;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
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

	public int getEducationId() {
		return educationId;
	}

	public void setEducationId(int educationId) {
		this.educationId = educationId;
	}
}
