package com.baidu.homework.livecommon.roomstate;

/** The state that the screen on show shares while it is split (the split page's data), or null. */
public class RoomStateManager {
    private static final RoomStateManager INSTANCE = new RoomStateManager();
    private Object roomState;

    public static RoomStateManager getInstance() {
        return INSTANCE;
    }

    public void setRoomState(Object roomState) {
        this.roomState = roomState;
    }
}
