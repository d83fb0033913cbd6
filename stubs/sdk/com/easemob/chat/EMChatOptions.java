// Stands in for the Easemob chat SDK (com.easemob.chat.EMChatOptions): the chat settings the app
// makes; the in-memory store keeps every message, so they change nothing there.
package com.easemob.chat;

public class EMChatOptions {
    private boolean acceptInvitationAlways;
    private boolean useRoster;
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private int numberOfMessagesLoaded;

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }

    public void setUseRoster(boolean useRoster) {
        this.useRoster = useRoster;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public void setNumberOfMessagesLoaded(int numberOfMessagesLoaded) {
        this.numberOfMessagesLoaded = numberOfMessagesLoaded;
    }
}
