package com.dradenor.yk.js.record.impl.record;

/**
 * Why a recording could not be played, with the text that the page is told.
 */
public enum PlayError {
    PLAY_ERROR("录音播放失败");

    private final String errorStr;

    PlayError(String errorStr) {
        this.errorStr = errorStr;
    }

    public String getErrorStr() {
        return errorStr;
    }
}
