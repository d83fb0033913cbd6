/*
 * Write-only body naming a gift by giftId and the user who receives it by receiveUserId.
 */
package com.midenix.peanut.model.request;

public class SendGiftRequest {

    private String giftId;
    private String receiveUserId;

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }
}
