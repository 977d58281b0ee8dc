package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import com.dradenor.yike.mvp.video.message.MediaMessage;

/** Carries out the signals that a room's own driver picks, one message at a time. */
public abstract class AbsSignalExecutor {
    public abstract void mergeMediaMessage(MediaMessage mediaMessage);
}
