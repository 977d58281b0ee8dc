package com.dradenor.yike.mvp.plugin.plugin.exitroom.input;

/**
 * What the room-exit plug-in asks of the room: to reset it, and to leave it.
 */
public interface RoomExitRequester {
    void resetRoom();

    void exitRoom();
}
