/*
 * Query body for messages that names the receiver and inbox ids and carries an isAll int, which
 * stays 0 unless set.
 */
package com.midenix.peanut.model.request;

public class GetMsgRequest {

    private String receiveId;
    private String msgInboxId;
    private int isAll;

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setMsgInboxId(String msgInboxId) {
        this.msgInboxId = msgInboxId;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }
}
