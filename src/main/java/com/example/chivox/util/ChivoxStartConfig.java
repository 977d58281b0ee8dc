package com.example.chivox.util;

/**
 * What an evaluation starts with: the low-volume threshold handed to the engine, and whether
 * results go back to the page as they come (callbackType 1) or once at the end, how the recorded
 * audio is uploaded (uploadType 1: the cloud object store, else the file courier) and the scoring
 * unit sent with it.
 */
public final class ChivoxStartConfig {
    private final int lowSeek;
    private final int callbackType;
    private final int uploadType;
    private final String unit;

    public ChivoxStartConfig(int lowSeek, int callbackType, int uploadType, String unit) {
        this.lowSeek = lowSeek;
        this.callbackType = callbackType;
        this.uploadType = uploadType;
        this.unit = unit;
    }

    public int getLowSeek() {
        return lowSeek;
    }

    public int getCallbackType() {
        return callbackType;
    }

    public int getUploadType() {
        return uploadType;
    }

    public String getUnit() {
        return unit;
    }
}
