/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.engine_stream.StreamAVSource). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.engine_stream;

/** What a preview or an output stream takes its audio and video from. */
public class StreamAVSource {
    public final Object source;

    StreamAVSource(Object source) {
        this.source = source;
    }
}
