/*
 * Write-only body holding the id of one remind entry to delete.
 */
package com.midenix.peanut.model.request;

public class DelUserRemindRequest {

    private String remindId;

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }
}
