package com.baidu.homework.eventbus.core;

/** The event that EventBus.post(code) sends; code and data are all it holds. */
public class SimpleEvent<T> extends EventBase<T> {

    public SimpleEvent(int eventType, T data) {
        super(eventType, data);
    }

    public SimpleEvent(int eventType) {
        this(eventType, null);
    }
}
