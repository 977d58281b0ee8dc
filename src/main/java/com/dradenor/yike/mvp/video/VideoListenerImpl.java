package com.dradenor.yike.mvp.video;

/** A listener of the room's video presenter, overriding only the events it takes. */
public class VideoListenerImpl {
    /** The sound level of this device's microphone, 0 to 100. */
    public void onSelfSoundLevel(String streamId, float level) {
    }

    /** The own camera's preview of this stream has started. */
    public void onPreviewStart(String streamId) {
    }
}
