package com.example.chivox.util;

/**
 * The speech settings that a page's config gives (see ChivoxUtil.parseParams): the low-volume
 * threshold, how results are called back, how the audio is uploaded, and the scoring unit.
 */
public final class SpeechParams {
    private final int speechLowSeek;
    private final int callbackType;
    private final int uploadType;
    private final String unit;

    public SpeechParams(int speechLowSeek, int callbackType, int uploadType, String unit) {
        this.speechLowSeek = speechLowSeek;
        this.callbackType = callbackType;
        this.uploadType = uploadType;
        this.unit = unit;
    }

    public int getSpeechLowSeek() {
        return speechLowSeek;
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
