// Stands in for the Easemob chat SDK (com.easemob): one chat event and the message it is about.
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventDeliveryAck, EventNewCMDMessage, EventReadAck, EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
