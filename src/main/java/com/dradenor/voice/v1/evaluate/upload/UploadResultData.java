package com.dradenor.voice.v1.evaluate.upload;

/** One answer of the speech server, as the raw JSON text it sent. */
public class UploadResultData {
    public final String rawMsg;

    public UploadResultData(String rawMsg) {
        this.rawMsg = rawMsg;
    }
}
