/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.constants.RecordStreamOptions). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.constants;

import com.dradenor.zms.engine_stream.StreamAVSource;

public class RecordStreamOptions {
    public StreamAVSource avSource;
    public boolean needAudioEncode;
    public boolean needVideoEncode;
    public int videoWidth;
    public int videoHeight;
}
