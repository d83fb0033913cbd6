// Stands in for the Easemob chat SDK (com.easemob.chat.EMMessage): one chat message in the
// in-memory store of EMChatManager.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE, VIDEO, LOCATION, FILE
    }

    public enum ChatType {
        Chat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct;
    private final Type type;
    private final String msgId;
    private final long msgTime;
    private ChatType chatType;
    private MessageBody body;
    private String from;
    String to;
    private String receipt;

    private EMMessage(Type type, String msgId, long msgTime) {
        this.type = type;
        this.msgId = msgId;
        this.msgTime = msgTime;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, UUID.randomUUID().toString(), System.currentTimeMillis());
        message.direct = Direct.SEND;
        return message;
    }

    /**
     * The receiver's copy of a sent message: same id, time, body and users, direct RECEIVE.
     */
    EMMessage receivedCopy() {
        EMMessage message = new EMMessage(type, msgId, msgTime);
        message.direct = Direct.RECEIVE;
        message.chatType = chatType;
        message.body = body;
        message.from = from;
        message.to = to;
        message.receipt = receipt;
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    /**
     * Nothing in the app sets message attributes, so every one reads as its default.
     */
    public int getIntAttribute(String attribute, int defaultValue) {
        return defaultValue;
    }

    public void setDelivered(boolean delivered) {
    }

    public void setAcked(boolean acked) {
    }
}
