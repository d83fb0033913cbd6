/*
 * Read-only holder of one sent gift: name, image, price, and the receiver's id, nickname and icon.
 * Unlike UserReceiveGiftView, it keeps Object's identity-based equals and hashCode.
 */
package com.midenix.peanut.model.bean;

/**
 * 送出的礼物
 */
public class UserSendGiftView {

	private String giftName;
	private String giftImg;
	private double price;
	private String receiveUserId;
	private String receiveUserNickName;
	private String receiveUserIcon;

	public String getGiftName() {
		return giftName;
	}

	public String getGiftImg() {
		return giftImg;
	}

	public double getPrice() {
		return price;
	}

	public String getReceiveUserId() {
		return receiveUserId;
	}

	public String getReceiveUserNickName() {
		return receiveUserNickName;
	}

	public String getReceiveUserIcon() {
		return receiveUserIcon;
	}
}
