/*
 * Plain gift bean holding id, name, image, price, an int charge flag and a provinceId, with only
 * getters and setters and no Parcelable support.
 */
package com.midenix.peanut.model.bean;

/**
 * 礼物
 * 
 */
public class Gift {
	/** 礼物id */
	private String guid;
	/** 礼物价格 */
	private double price;
	/** 礼物名称 */
	private String giftName;
	/** 是否由客户支付 */
	private int isCharge;
	/**礼物图片*/
	private String giftImg;
	/** 未知属性 默认传0 */
	private int provinceId;

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getGiftImg() {
		return giftImg;
	}

	public void setGiftImg(String giftImg) {
		this.giftImg = giftImg;
	}

	/**
	 * isCharge is an int rather than a boolean, and the setter stores any value without checking
	 * it.
	 */
	public int getIsCharge() {
		return isCharge;
	}

	public void setIsCharge(int isCharge) {
		this.isCharge = isCharge;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}
}
