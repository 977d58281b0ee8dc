package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.model;

import com.syronix.airclass.live.plugin.voicedanmu.model.VoiceDanmuMessage;

/** One danmu message of the group room: the same sender and text as the live room's danmu message. */
public class VoiceDanmuData extends VoiceDanmuMessage {
    public VoiceDanmuData(long uid, String content, String uname, String avatar) {
        super(uid, content, uname, avatar);
    }
}
