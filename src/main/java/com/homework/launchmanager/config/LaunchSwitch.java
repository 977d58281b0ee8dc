package com.homework.launchmanager.config;

/**
 * Whether the main process put its launch off from Application.onCreate to the first screen
 * (the privacy consent comes first there); the live process starts at once.
 */
public final class LaunchSwitch {

    public static final LaunchSwitch INSTANCE = new LaunchSwitch();

    private boolean delayed;

    private LaunchSwitch() {
    }

    public boolean isDelayed() {
        return delayed;
    }

    public void setDelayed(boolean delayed) {
        this.delayed = delayed;
    }
}
