// Stands in for the Easemob chat SDK (com.easemob.chat.EMChatOptions): the chat settings the app
// makes; the in-memory store keeps every message, so they change nothing there.
package com.easemob.chat;

public class EMChatOptions {
    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
    }

    public void setUseRoster(boolean useRoster) {
    }

    public void setRequireAck(boolean requireAck) {
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
    }

    public void setNumberOfMessagesLoaded(int numberOfMessagesLoaded) {
    }
}
