/*
 * Describes one inbox entry: the user and inbox ids, the other party's id, icon and nickname,
 * unread and total counts, read flag, origin code, last content, skin, online flag and last send
 * time. It is Parcelable, with a private Parcel constructor reachable only through CREATOR. The
 * INBOX_FROM constants name the origin codes that the msgFrom field documents.
 */
package com.midenix.peanut.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息列表bean
 */
public class MessageInboxView implements Parcelable {

	/**收件箱传入uId方法*/
	public final static String INBOX_FROM_1 = "1";
	/**爱慕传入收件箱uId方法*/
	public final static String INBOX_FROM_2 = "2";
	/**招呼传入收件箱uId方法*/
	public final static String INBOX_FROM_3 = "3";
	public final static String INBOX_FROM_4 = "4";
	/**陌生人收件箱传入uId方法*/
	public final static String INBOX_FROM_5 = "5";
	
	/**用户id*/
	private String userId;
	/**消息注入盒id*/
	private String msgInboxId;
	/**接收的id*/
	private String receiveId;
	/**未读消息数量*/
	private int ureadCount;
	/**消息总数量*/
	private int totalCount;
	/**是否已读1已读，0未读*/
	private int isRead;
	/**消息来源 1，2，3，4,5对应上面的*/
	private int msgFrom;
	/**接收用户icon*/
	private String receiveIcon;
	/**消息内容*/
	private String content;
	/**背景皮肤id*/
	private int skinId;
	/**是否在线  1在线 0不在线*/
	private int online;
	/**最后一条消息发送时间*/
	private long sendTime;
	/**接收用户昵称*/
	private String receiveNickName;
	
	/**
	 * Public no-argument form for building entries by hand; the Parcel form is private.
	 */
	public MessageInboxView(){}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMsgInboxId() {
		return msgInboxId;
	}

	public void setMsgInboxId(String msgInboxId) {
		this.msgInboxId = msgInboxId;
	}

	public String getReceiveId() {
		return receiveId;
	}

	public void setReceiveId(String receiveId) {
		this.receiveId = receiveId;
	}

	/**
	 * Nothing ties ureadCount, totalCount and isRead together; each setter changes only its own
	 * field.
	 */
	public int getUreadCount() {
		return ureadCount;
	}

	public void setUreadCount(int ureadCount) {
		this.ureadCount = ureadCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	/**
	 * msgFrom is an int while the INBOX_FROM constants are Strings, so a comparison needs a
	 * conversion such as String.valueOf(getMsgFrom()).equals(INBOX_FROM_2).
	 */
	public int getMsgFrom() {
		return msgFrom;
	}

	public void setMsgFrom(int msgFrom) {
		this.msgFrom = msgFrom;
	}

	public String getReceiveIcon() {
		return receiveIcon;
	}

	public void setReceiveIcon(String receiveIcon) {
		this.receiveIcon = receiveIcon;
	}

	public int getSkinId() {
		return skinId;
	}

	public void setSkinId(int skinId) {
		this.skinId = skinId;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public String getReceiveNickName() {
		return receiveNickName;
	}

	public void setReceiveNickName(String receiveNickName) {
		this.receiveNickName = receiveNickName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Thirteen values go out in this order: Strings, ints and one long. The private
		// constructor must read the same types in the same sequence or every later field is
		// misread.
		dest.writeString(userId);
		dest.writeString(msgInboxId);
		dest.writeString(receiveId);
		dest.writeInt(ureadCount);
		dest.writeInt(totalCount);
		dest.writeInt(isRead);
		dest.writeInt(msgFrom);
		dest.writeString(receiveIcon);
		dest.writeString(content);
		dest.writeInt(skinId);
		dest.writeInt(online);
		dest.writeLong(sendTime);
		dest.writeString(receiveNickName);
	}
	
	/**
	 * Private, so only CREATOR in this class can rebuild from a Parcel; it reads back the thirteen
	 * values in writeToParcel's order.
	 */
	private MessageInboxView(Parcel source){
		userId = source.readString();
		msgInboxId = source.readString();
		receiveId = source.readString();
		ureadCount = source.readInt();
		totalCount = source.readInt();
		isRead = source.readInt();
		msgFrom = source.readInt();
		receiveIcon = source.readString();
		content = source.readString();
		skinId = source.readInt();
		online = source.readInt();
		sendTime = source.readLong();
		receiveNickName = source.readString();
	}
	
	/**
	 * Android looks up this field by name; newArray returns an array of nulls of the requested
	 * size.
	 */
	public static final Parcelable.Creator<MessageInboxView> CREATOR = new Parcelable.Creator<MessageInboxView>() {
		public MessageInboxView createFromParcel(Parcel source) {
			return new MessageInboxView(source);
		}

		public MessageInboxView[] newArray(int size) {
			return new MessageInboxView[size];
		}

	};
}
