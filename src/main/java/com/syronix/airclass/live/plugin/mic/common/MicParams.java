package com.syronix.airclass.live.plugin.mic.common;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.streamplayer.StreamPlayer;
import com.syronix.airclass.live.plugin.base.BasePlugin;
import com.syronix.airclass.live.plugin.base.PluginType;

/** What the mic plug-in needs from its room: who the student is, the lesson and the room's stream player. */
public class MicParams extends BasePlugin<Object, Object> {
    public long userId;
    public long classId;
    public String roomId;
    public String teacherUid;
    public boolean hasMicPrivilege;
    public StreamPlayer streamPlayer;
    /** Added to the lesson id in the mic log's session, so sessions of one lesson stay apart. */
    public String sessionSuffix = "";

    public MicParams(LiveBaseActivity activity, long courseId, long lessonId, PluginType type) {
        super(activity, courseId, lessonId, type);
    }
}
