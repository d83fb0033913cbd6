package com.midenix.peanut.model.response;

/**
 * sentTime, not the sendTime of BaseResponse: both keys can come in one reply.
 */
public class SendMsgResponse extends BaseResponse {

    private String msgId;
    private int clientMsgId;
    private long sentTime;

    public String getMsgId() {
        return msgId;
    }

    public int getClientMsgId() {
        return clientMsgId;
    }

    public long getSentTime() {
        return sentTime;
    }
}
