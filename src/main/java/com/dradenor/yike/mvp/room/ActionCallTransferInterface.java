package com.dradenor.yike.mvp.room;

/**
 * Passes a JS action's call on to the class room: the state of its floating buttons.
 */
public interface ActionCallTransferInterface {
    void onMixFloatingButtonControl(int first, int second);
}
