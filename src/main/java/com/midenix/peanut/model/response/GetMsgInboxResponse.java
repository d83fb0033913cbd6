/*
 * Inbox reply: the BaseResponse fields plus listMsgBox, the MessageInboxView entries, which the
 * getter returns by reference.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.MessageInboxView;

import java.util.List;

public class GetMsgInboxResponse extends BaseResponse {

    private List<MessageInboxView> listMsgBox;

    public List<MessageInboxView> getListMsgBox() {
        return listMsgBox;
    }
}
