/*
 * Maps the PlaybackController interface onto MessageCenter counts. A progress listener receives
 * count changes for SYSTEM and USER_MODAL messages, play asks MessageCenter to refresh, duration
 * and position read the SYSTEM and COUPON counts, and release clears the USER_MODAL count. The
 * listener field links setProgressListener to pause, which unregisters the wrapper stored there.
 */
package com.syronix.airclass.serviceimpl.message;

import com.baidu.homework.activity.message.MessageCenter;
import com.syronix.services.api.playback.PlaybackController;

public class MessageServiceImpl implements PlaybackController {

    /**
     * Both registration and removal loop over this array, so every type added in
     * setProgressListener is also removed in pause.
     */
    private static final MessageCenter.MessageType[] messageTypes = new MessageCenter.MessageType[]{
            MessageCenter.MessageType.SYSTEM,
            MessageCenter.MessageType.USER_MODAL
    };
    private MessageCenter.CountListener listener;

    public MessageServiceImpl() {

    }

    @Override
    public void setProgressListener(final ProgressListener progressListener) {
        // Each call builds a new wrapper and overwrites the field, so any earlier wrapper is
        // removed first.
        if (listener != null) {
            for (MessageCenter.MessageType type : messageTypes) {
                MessageCenter.removeListener(type, listener);
            }
        }
        listener = new MessageCenter.CountListener() {
            @Override
            public void onCountChanged(int position, int duration) {
                // A null progressListener still gets a wrapper registered; its count changes are
                // just dropped.
                if (progressListener != null) {
                    progressListener.onProgress(position, duration);
                }
            }
        };
        for (MessageCenter.MessageType type : messageTypes) {
            MessageCenter.addListener(type, listener);
        }
    }

    @Override
    public void play() {
        MessageCenter.refresh();
    }

    @Override
    public void pause() {
        for (MessageCenter.MessageType type : messageTypes) {
            MessageCenter.removeListener(type, listener);
        }
        listener = null;
    }

    @Override
    public int getDuration() {
        // Duration reports the SYSTEM message count; for example, 3 unread system messages gives
        // 3.
        return MessageCenter.getCount(MessageCenter.MessageType.SYSTEM);
    }

    @Override
    public int getPosition() {
        return MessageCenter.getCount(MessageCenter.MessageType.COUPON);
    }

    @Override
    public void release() {
        MessageCenter.clearCount(MessageCenter.MessageType.USER_MODAL);
    }

}
