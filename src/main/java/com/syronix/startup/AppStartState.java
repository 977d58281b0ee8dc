package com.syronix.startup;

/** Whether the app's launch has begun: set by the first launch task. */
public final class AppStartState {
    private static volatile boolean started;

    private AppStartState() {
    }

    public static void setStarted(boolean value) {
        started = value;
    }

    public static boolean isStarted() {
        return started;
    }
}
