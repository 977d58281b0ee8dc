package com.baidu.homework.livecommon.event;

/** The names of the live module's statistics events. */
public class LiveStatEvents {
    /** The sizes of the key-value stores, reported once after the home page starts. */
    public static final String MMKV_SIZE = "MMKV_SIZE";

    private LiveStatEvents() {
    }
}
