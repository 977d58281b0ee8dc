package com.example.chivox.util;

/**
 * What an evaluation starts with: the low-volume threshold handed to the engine, and whether
 * results go back to the page as they come (callbackType 1) or once at the end.
 */
public final class ChivoxStartConfig {
    private final int lowSeek;
    private final int callbackType;

    public ChivoxStartConfig(int lowSeek, int callbackType) {
        this.lowSeek = lowSeek;
        this.callbackType = callbackType;
    }

    public int getLowSeek() {
        return lowSeek;
    }

    public int getCallbackType() {
        return callbackType;
    }
}
