package com.dradenor.yike.mvp.plugin.plugin.voicedanmu;

import android.os.Handler;
import android.os.Looper;

import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.model.VoiceDanmuData;
import com.syronix.airclass.live.plugin.voicedanmu.DanmuStrategy;

/**
 * The group room's danmu queue: the live room's DanmuStrategy (at most 50 waiting, own messages
 * dropped, one taken every 300 ms), handing each message to its listener on the main thread.
 */
public class VoiceDanmuStrategy extends DanmuStrategy {
    public interface ReceiverMsgListener {
        void receiverMsg(VoiceDanmuData data);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VoiceDanmuStrategy(final ReceiverMsgListener receiver) {
        setListener(message -> {
            if (message != null) {
                VoiceDanmuData data = new VoiceDanmuData(message.uid, message.content, message.uname, message.avatar);
                mainHandler.post(() -> receiver.receiverMsg(data));
            }
        });
    }
}
