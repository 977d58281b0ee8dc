package com.syronix.player.stream.bean;

/**
 * The sound level of one stream, as the publisher hands it to its AudioRecordListener.
 */
public class SoundLevelInfo {
    public String streamId;
    public float level;
}
