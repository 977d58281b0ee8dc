/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.engine_stream.ZmsEngineRecordStream). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.engine_stream;

import com.dradenor.zms.constants.RecordStreamOptions;

public class ZmsEngineRecordStream {
    public final String url;
    public final RecordStreamOptions options;
    private boolean recording;

    ZmsEngineRecordStream(String url, RecordStreamOptions options) {
        this.url = url;
        this.options = options;
    }

    public void start() {
        recording = true;
    }

    public void stop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
