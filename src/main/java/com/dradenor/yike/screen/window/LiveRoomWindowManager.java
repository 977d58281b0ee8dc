package com.dradenor.yike.screen.window;

import java.util.ArrayList;
import java.util.List;

/** The windows of the open live room (such as its chat), in the order they were opened. */
public class LiveRoomWindowManager {
    private static final LiveRoomWindowManager INSTANCE = new LiveRoomWindowManager();
    private final List<ChatroomWindow> windows = new ArrayList<>();

    public static LiveRoomWindowManager getInstance() {
        return INSTANCE;
    }

    public void add(ChatroomWindow window) {
        windows.add(window);
    }
}
