package com.midenix.peanut.model.response;

/**
 * Envelope of every reply. status 1 means success; errorCode is 0 on success and errorMsg
 * then stays empty. message, msgContentId and sendTime describe the chat line a praise or
 * score leaves with the other user.
 */
public class BaseResponse {

    private int status;
    private int errorCode;
    private String errorMsg;
    private String message;
    private String msgContentId;
    private long sendTime;

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMessage() {
        return message;
    }

    public String getMsgContentId() {
        return msgContentId;
    }

    public long getSendTime() {
        return sendTime;
    }
}
