package com.dradenor.yike.screen.plugin.video.input;

import android.graphics.Bitmap;

/** What the video plugin hands back to the live room. */
public interface VideoPlayerRequester {
    /** A frame of the stream that was asked for, with the stream time it was taken at. */
    void screenShot(Bitmap bitmap, long mediaTimeStamp);
}
