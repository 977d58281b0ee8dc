package com.dradenor.yike.mvp.container.signal.v2.core.driver;

import android.os.Message;

import com.baidu.homework.imsdk.lcs.LcsThreadDriver;

/**
 * A signal driver of the container layer: its messages are handled one at a time on its own
 * thread, the one that LcsThreadDriver runs, named by configThreadName.
 */
public abstract class ThreadDriver extends LcsThreadDriver {

    public abstract String configThreadName();

    public abstract void handleMessage(Message msg);

    @Override
    public final String getThreadName() {
        return configThreadName();
    }

    @Override
    public final void onMessage2(Message msg) {
        handleMessage(msg);
    }

    public final Message obtainMessage() {
        return obtainMessage2();
    }

    /** Sends the message after delayMillis; with no handler (released) it is dropped. */
    public final void sendMessage(Message msg, long delayMillis) {
        if (handler == null) {
            return;
        }
        if (msg.getTarget() == null) {
            msg.setTarget(handler);
        }
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /** Stops the thread; later messages are dropped. */
    public void release() {
        disconnect();
    }
}
