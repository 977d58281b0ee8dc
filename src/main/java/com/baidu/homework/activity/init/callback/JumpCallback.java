package com.baidu.homework.activity.init.callback;

/** Told when the splash ad's jump has been made. */
public interface JumpCallback {
    void onJumpFinish();
}
