package com.baidu.homework.livecommon.baseroom.util.shutup;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps whether the student may speak in the chat. The older chat sets one status (0 free, 1 the
 * whole class muted, 2 the student muted); the new chat mutes by scope (1 live room, 2 the student,
 * 3 the single class), each with its scene, and the status is read from the scopes that are on.
 */
public class ShutUpManager {
    public static final int STATUS_FREE = 0;
    public static final int STATUS_ALL = 1;
    public static final int STATUS_SELF = 2;

    public static final int MODE_LIVE_ROOM = 1;
    public static final int MODE_INDIVIDUAL = 2;
    public static final int MODE_SINGLE_CLASS = 3;

    private final boolean newChat;
    private int shutUpType = STATUS_FREE;
    /** The scopes that are muted, with the scene each was muted in. */
    private final Map<Integer, Integer> enabledModes = new HashMap<>();

    public ShutUpManager(boolean newChat) {
        this.newChat = newChat;
    }

    public synchronized void setShutUpType(int type) {
        shutUpType = type;
    }

    public synchronized void enableShutUp(int mode, int scene) {
        if (mode == MODE_LIVE_ROOM || mode == MODE_INDIVIDUAL || mode == MODE_SINGLE_CLASS) {
            enabledModes.put(mode, scene);
        }
    }

    public synchronized void disableShutUp(int mode, int scene) {
        enabledModes.remove(mode);
    }

    /** Lifts the student's own mute, as when the teacher frees the listed students. */
    public synchronized void releaseSelfShutUp() {
        enabledModes.remove(MODE_INDIVIDUAL);
        if (shutUpType == STATUS_SELF) {
            shutUpType = STATUS_FREE;
        }
    }

    public synchronized int getShutUpStatus() {
        if (!newChat) {
            return shutUpType;
        }
        if (enabledModes.containsKey(MODE_INDIVIDUAL)) {
            return STATUS_SELF;
        }
        if (enabledModes.containsKey(MODE_LIVE_ROOM) || enabledModes.containsKey(MODE_SINGLE_CLASS)) {
            return STATUS_ALL;
        }
        return shutUpType;
    }
}
