package com.baidu.homework.eventbus.core;

/** An event that carries a code and, optionally, data. */
public class EventBase<T> {

    private final int eventType;
    private final T data;

    public EventBase(int eventType, T data) {
        this.eventType = eventType;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public T getData() {
        return data;
    }
}
