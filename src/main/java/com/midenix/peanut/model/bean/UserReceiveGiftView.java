/*
 * Holds one received gift: name, image, price, count, and the sender's id, nickname and icon, plus
 * a flag used only on the device. equals and hashCode look at giftName alone. Entries that differ
 * only in sender, price or count are therefore equal and collapse to one key in a HashSet or
 * HashMap.
 */
package com.midenix.peanut.model.bean;

/**
 * 收到的礼物
 */
public class UserReceiveGiftView {

	private String giftName;
	private String giftImg;
	private double price;		// 0:免费
	private int giftNum;
	private String sendUserId;
	private String sendUserNickName;
	private String sendUserIcon;
	/**是否是送礼物的入口 这个值本地使用*/
	private boolean isSendGiftIcon;

	public String getGiftName() {
		return giftName;
	}

	public String getGiftImg() {
		return giftImg;
	}

	public void setGiftImg(String giftImg) {
		this.giftImg = giftImg;
	}

	public double getPrice() {
		return price;
	}

	public int getGiftNum() {
		return giftNum;
	}

	public void setGiftNum(int giftNum) {
		this.giftNum = giftNum;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public String getSendUserNickName() {
		return sendUserNickName;
	}

	public String getSendUserIcon() {
		return sendUserIcon;
	}

	public boolean isSendGiftIcon() {
		return isSendGiftIcon;
	}

	public void setIsSendGiftIcon(boolean isSendGiftIcon) {
		this.isSendGiftIcon = isSendGiftIcon;
	}

	/**
	 * Same gift = same giftName, whoever sent it; the presenters merge such entries into one and
	 * count them in giftNum.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false without a cast.
		if (!(o instanceof UserReceiveGiftView)) {
			return false;
		}
		String otherName = ((UserReceiveGiftView) o).giftName;
		// Null-safe comparison: two null names count as equal, and a null name never equals a
		// non-null one.
		return giftName == null ? otherName == null : giftName.equals(otherName);
	}

	@Override
	public int hashCode() {
		// Kept consistent with equals: a null name hashes to 0, and any other name uses the String
		// hash.
		return giftName == null ? 0 : giftName.hashCode();
	}
}
