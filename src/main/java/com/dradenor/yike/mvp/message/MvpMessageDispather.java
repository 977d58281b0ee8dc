package com.dradenor.yike.mvp.message;

import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

/**
 * Hands a signal made on this device (a mocked assistant message, the debug pages' fake signals)
 * to the room's signal dispatcher, as if it had come through the long connection.
 */
public final class MvpMessageDispather {
    private static final MvpMessageDispather INSTANCE = new MvpMessageDispather();

    private MvpMessageDispather() {
    }

    public static MvpMessageDispather getInstance() {
        return INSTANCE;
    }

    public void dispatchMessage(MediaMessage mediaMessage) {
        if (mediaMessage == null) {
            return;
        }
        SignalMessageDispatcher.getInstance().dispatchMessage(SignalUtil.transfer2LcsModel(mediaMessage));
    }
}
