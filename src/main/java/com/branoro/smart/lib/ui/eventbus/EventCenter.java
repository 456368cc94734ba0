package com.branoro.smart.lib.ui.eventbus;

/**
 * Event posted on the EventBus: an event code, and the data that goes with it if any.
 */
public class EventCenter<T> {

    private final int eventCode;

    /**
     * Null when built with the one-argument constructor.
     */
    private T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
