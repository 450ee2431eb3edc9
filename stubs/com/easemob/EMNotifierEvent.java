// Stand-in for the Easemob IM SDK 2.x event (com.easemob.EMNotifierEvent), which is not served:
// what happened (Event) and the object it concerns (an EMMessage for message events).
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage,
        EventNewCMDMessage,
        EventMessageChanged,
        EventConversationListChanged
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
