package com.syronix.player.stream.mode;

/** What a student's own stream sends to the room: the voice alone, or the voice with the camera. */
public enum PushStreamMode {
    AUDIO_ONLY,
    AUDIO_VIDEO
}
