package com.dradenor.voice.v1.evaluate;

import java.util.UUID;

/**
 * Shared values of the voice evaluation: the stat states of a run, the keys of its error info and
 * the kinds of audio and of audio source.
 */
public final class Constant {
    public static final String STATUS_START = "start";
    public static final String STATUS_SUS = "success";
    public static final String STATUS_FAIL = "fail";
    public static final String STATUS_CANCEL = "cancel";
    public static final String STATUS_DESTROY = "destroy";

    /** Error info: how many bytes the last read of the recorder gave. */
    public static final String KEY_AUDIO_READ_SIZE = "audioReadSize";

    private Constant() {
    }

    public enum AudioTypeEnum {
        PCM,
        MP3
    }

    /** Where the audio comes from: the device's recorder, a stream fed in, or a file. */
    public enum SourceTypeEnum {
        RECORDER,
        STREAM_DATA,
        FILE_DATA
    }

    /** A new id for one engine or run. */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
