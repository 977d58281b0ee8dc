package com.syronix.airclass.live.plugin.voicedanmu.model;

/**
 * One bullet-screen message: who sent it (uid, name, avatar) and its text.
 */
public class VoiceDanmuMessage {
    public long uid;
    public String content;
    public String uname;
    public String avatar;

    public VoiceDanmuMessage(long uid, String content, String uname, String avatar) {
        this.uid = uid;
        this.content = content;
        this.uname = uname;
        this.avatar = avatar;
    }
}
