/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.avsource.ZmsAudioMixer). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.avsource;

public class ZmsAudioMixer {
    public final String name;
    public final int sampleRate;

    public ZmsAudioMixer(String name, int sampleRate) {
        this.name = name;
        this.sampleRate = sampleRate;
    }
}
