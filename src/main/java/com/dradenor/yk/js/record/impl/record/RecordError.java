package com.dradenor.yk.js.record.impl.record;

/**
 * Why a recording could not start or stop, with the text that the page is told.
 */
public enum RecordError {
    START_RECORD_ERROR("录音开始失败"),
    START_RECORD_FILE_CREATE_ERROR("录音文件创建失败"),
    START_RECORD_HAS_STARTED("录音已经开始"),
    STOP_RECORD_ERROR("录音结束失败"),
    STOP_RECORD_ERROR_NOT_START("录音还未开始");

    private final String errorStr;

    RecordError(String errorStr) {
        this.errorStr = errorStr;
    }

    public String getErrorStr() {
        return errorStr;
    }
}
