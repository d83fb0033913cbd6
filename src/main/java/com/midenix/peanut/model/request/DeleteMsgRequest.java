/*
 * Write-only body naming a message by msgId together with the receiveId that goes with it.
 */
package com.midenix.peanut.model.request;

public class DeleteMsgRequest {

    private String msgId;
    private String receiveId;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }
}
