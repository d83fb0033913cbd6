// Stands in for the Easemob chat SDK (com.easemob.chat.EMConversation): one user's messages with
// another user, kept in memory by EMChatManager.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat
    }

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    int unreadMsgCount;
    private String extField;

    EMConversation(String userName) {
        this.userName = userName;
    }

    /**
     * A message already in the conversation is not added twice.
     */
    public synchronized void addMessage(EMMessage message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /**
     * This stub always returns Chat, unlike the Easemob SDK, whose conversations can also be group
     * or chat-room ones and report that type here.
     */
    public EMConversationType getType() {
        return EMConversationType.Chat;
    }

    public String getUserName() {
        return userName;
    }

    public synchronized String getExtField() {
        return extField;
    }

    public synchronized void setExtField(String extField) {
        this.extField = extField;
    }
}
