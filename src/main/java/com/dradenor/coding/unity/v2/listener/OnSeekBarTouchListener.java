package com.dradenor.coding.unity.v2.listener;

/**
 * Told when a finger goes down on the step seek bar, moves along it and lifts off it.
 */
public interface OnSeekBarTouchListener {
    void onDown();

    void onMove();

    void onUp();
}
