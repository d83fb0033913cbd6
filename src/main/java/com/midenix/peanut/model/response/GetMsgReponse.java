/*
 * Chat-message reply: the MessageView entries as an ArrayList and an unread count, on top of the
 * status and error fields of BaseResponse.
 */
package com.midenix.peanut.model.response;

import com.midenix.peanut.model.bean.MessageView;

import java.util.ArrayList;

public class GetMsgReponse extends BaseResponse {

    private ArrayList<MessageView> msgList;
    private int unreadCount;

    public ArrayList<MessageView> getMsgList() {
        return msgList;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
