package com.work.debugplugin.core.service.event;

/**
 * One message on the debug panel's bus: its data, and the type that listeners subscribe to.
 */
public class ActionEvent {
    private final Object data;
    private final int type;

    public ActionEvent(Object data, int type) {
        this.data = data;
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
