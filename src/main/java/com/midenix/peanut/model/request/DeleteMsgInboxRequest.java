/*
 * Write-only body holding the id of one message inbox to delete.
 */
package com.midenix.peanut.model.request;

public class DeleteMsgInboxRequest {

    private String msgInboxId;

    public void setMsgInboxId(String msgInboxId) {
        this.msgInboxId = msgInboxId;
    }
}
