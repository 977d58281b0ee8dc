/*
 * Callback pair notified when something starts and when it is released.
 */
package com.baidu.homework.livecommon.baseroom.resource;

public interface StateCallback {
    void onReleased();

    void onStarted();
}
