package com.baidu.homework.livecommon.baseroom.util;

import android.os.Build;

/** What the room's requests tell the server about the system they run on. */
public class LoadMoreEvent {
    private LoadMoreEvent() {
    }

    /** The Android SDK level that the app runs on. */
    public static int getRuntimeSdk() {
        return Build.VERSION.SDK_INT;
    }
}
