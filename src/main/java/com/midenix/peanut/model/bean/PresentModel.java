/*
 * Holds one gift panel item: a display name, a price kept as text rather than a number, and an int
 * resource id.
 */
package com.midenix.peanut.model.bean;

/**
 * 礼物面板的一项
 */
public class PresentModel {

	private String name;
	private String price;
	private int resId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}
