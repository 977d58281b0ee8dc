package com.baidu.homework.livecommon.util;

/** Hears that something ended, with nothing to hand on. */
public interface Callback {
    void onCallback();
}
