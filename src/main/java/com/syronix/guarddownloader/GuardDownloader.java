package com.syronix.guarddownloader;

import android.util.Log;

/**
 * The switch of the guard downloader (the DashVader core) and its log. The launch task sets the
 * switch from the room-entry experiment; the download provider and the enter-room statistics read it.
 */
public final class GuardDownloader {
    private static final String TAG = "GuardDownloader";
    private static volatile boolean enabled;

    private GuardDownloader() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Whether lessons are fetched by the DashVader core, that is whether the switch is on. */
    public static boolean useDashVader() {
        return enabled;
    }

    public static void log(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void log(String tag, String msg, Object exception) {
        Log.e(TAG, tag + ": " + msg, exception instanceof Throwable ? (Throwable) exception : null);
    }
}
