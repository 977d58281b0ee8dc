package com.baidu.homework.activity.live.web.observer;

/**
 * Asks a live web page to follow the volume keys (type 1, with the action name to report under
 * in value) or to stop following them (any other type, or no value).
 */
public class VolumeEvent {
    public final int type;
    public final String value;

    public VolumeEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
