/*
 * Subscribes to three signal numbers and forwards each one's JSON body to the matching delegate
 * method; a signal with a null body, or arriving with no delegate, is dropped.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatSignalHandleDelegate;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import org.json.JSONObject;

/** Hands the room's chat signals to the chat: 33001 a message, 33002 a mute, 33003 its end. */
public class InteractChatParser extends SignalConsumer {
    public static final int SIGNAL_MESSAGE = 33001;
    public static final int SIGNAL_SHUT_UP_ON = 33002;
    public static final int SIGNAL_SHUT_UP_OFF = 33003;

    private final ChatSignalHandleDelegate delegate;

    public InteractChatParser(ChatSignalHandleDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int[] getRegisterCode() {
        // These are the only codes consumeMessage branches on, so a new signal has to be added
        // both here and there.
        return new int[]{SIGNAL_MESSAGE, SIGNAL_SHUT_UP_ON, SIGNAL_SHUT_UP_OFF};
    }

    @Override
    public void consumeMessage(int signNo, JSONObject data) {
        if (delegate == null || data == null) {
            return;
        }
        // Any other signal number falls through without effect.
        if (signNo == SIGNAL_MESSAGE) {
            delegate.onReceiveChatMessage(data);
        } else if (signNo == SIGNAL_SHUT_UP_ON) {
            delegate.onShutUpOn(data);
        } else if (signNo == SIGNAL_SHUT_UP_OFF) {
            delegate.onShutUpOff(data);
        }
    }
}
