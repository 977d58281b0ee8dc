package com.dradenor.yike.mvp.plugin.plugin.voicedanmu;

import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.service.IVoiceDanmuListener;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import org.json.JSONObject;

/**
 * The voice danmu's signals, as in the live room: 33011 opens it, 33012 closes it and 33013 carries
 * a classmate's message, queued by the strategy until the plug-in shows it. A repeated open or
 * close, and messages while it is closed, are ignored.
 */
public class VoiceDanmuPraise extends SignalConsumer {
    private static final int[] CODES = {33011, 33012, 33013};
    private final VoiceDanmuPlugin plugin;
    private final VoiceDanmuStrategy strategy;
    private final IVoiceDanmuListener listener;
    private final long courseId;
    private final long lessonId;
    private boolean open;

    public VoiceDanmuPraise(VoiceDanmuPlugin plugin, long courseId, long lessonId, IVoiceDanmuListener listener) {
        this.plugin = plugin;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.listener = listener;
        this.strategy = new VoiceDanmuStrategy(plugin);
        plugin.setStrategy(strategy);
    }

    @Override
    public int[] getRegisterCode() {
        return CODES;
    }

    @Override
    public void consumeMessage(int signNo, JSONObject data) {
        VoiceDanmuPlugin.L.i("consumeMessage", "lesson " + lessonId + " signal " + signNo + " " + data);
        if (signNo == 33011 && !open) {
            open = true;
            if (plugin.getDanmuInfo() != null) {
                plugin.getDanmuInfo().setInteractId(data.optLong("interactId"));
            }
            strategy.start();
            plugin.show();
            listener.startDanmu();
        } else if (signNo == 33012 && open) {
            close(false);
        } else if (signNo == 33013 && open) {
            strategy.enqueue(getMessageModel().data);
        }
    }

    /** Closes a running danmu without the student's notice, as at the lesson's end. */
    public void closeDanmu() {
        if (open) {
            close(true);
        }
    }

    private void close(boolean quiet) {
        open = false;
        strategy.stop();
        plugin.hide(quiet, getMessageModel());
        listener.endDanmu();
    }
}
