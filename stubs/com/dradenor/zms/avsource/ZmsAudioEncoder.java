/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.avsource.ZmsAudioEncoder). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.avsource;

public class ZmsAudioEncoder {
    public final String name;
    private long encodedBytes;

    public ZmsAudioEncoder(String name) {
        this.name = name;
    }

    /** Counts what it is given; nothing is encoded without the native engine. */
    public void Encode(byte[] data, int length, int channels, int sampleRate) {
        encodedBytes += length;
    }

    public void Stop() {
        encodedBytes = 0;
    }
}
