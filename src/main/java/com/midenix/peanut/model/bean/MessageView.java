/*
 * Plain holder for one chat message: ids of sender, receiver and message, text or photo path, send
 * time, type, delivery status, origin and an optional UserNotesView. Int constants name the
 * status, type and origin codes. It is not Parcelable, and its setters store any int without
 * checking it against those constants.
 */
package com.midenix.peanut.model.bean;

public class MessageView {
	
	/**
	 * Status codes for msgStatus. They reuse the numbers 1 to 4 that MSG_TYPE_1 to MSG_TYPE_4 also
	 * use, so an int alone does not say which set it came from.
	 */
	public static final int MSG_SENDING = 1;
	public static final int MSG_DELIVERED = 2;
	public static final int MSG_READED = 3;
	public static final int MSG_SEND_FAIL = 4;
	
	public static final int MSG_TYPE_1 = 1;//纯文字
	public static final int MSG_TYPE_2 = 2;//表情
	public static final int MSG_TYPE_3 = 3;//礼物
	public static final int MSG_TYPE_4 = 4;//图片
	public static final int MSG_TYPE_5 = 5;//寄语
	
	public static final int MSG_FROM_ME = 1;
	public static final int MSG_FROM_OTHER = 2;
	
	private String msgContentId;	//消息id
	private String sendId;		    //发送用户id
	private String receiveId;		//接受用户id
	private String content;			//内容
	/**
	 * Public field that also has a getter and setter, so callers may write it either way with the
	 * same effect.
	 */
	public String photoUrl;			//图片路径
	private long sendTime;			//发送时间
	private int msgType;			//消息类型(MSG_TYPE_1 ~ MSG_TYPE_5)
	private UserNotesView userNotesView; // 若是寄语,则此bean需要2个图片地址，若无则为null
	private int msgStatus;		//发送中、已送达、已读
	/**
	 * clientMsgId is an int, unlike the String msgContentId, and the two ids are set
	 * independently.
	 */
	private int clientMsgId;	
	private int msgFrom;		
	public long tempTime;
	
	public String getMsgContentId() {
		return msgContentId;
	}
	public void setMsgContentId(String msgContentId) {
		this.msgContentId = msgContentId;
	}
	public String getSendId() {
		return sendId;
	}
	public void setSendId(String sendId) {
		this.sendId = sendId;
	}
	public String getReceiveId() {
		return receiveId;
	}
	public void setReceiveId(String receiveId) {
		this.receiveId = receiveId;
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
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public UserNotesView getUserNotesView() {
		return userNotesView;
	}
	public void setUserNotesView(UserNotesView userNotesView) {
		this.userNotesView = userNotesView;
	}
	public int getMsgStatus() {
		return msgStatus;
	}
	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}
	public int getClientMsgId() {
		return clientMsgId;
	}
	public void setClientMsgId(int clientMsgId) {
		this.clientMsgId = clientMsgId;
	}
	public int getMsgFrom() {
		return msgFrom;
	}
	public void setMsgFrom(int msgFrom) {
		this.msgFrom = msgFrom;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	
	
}
