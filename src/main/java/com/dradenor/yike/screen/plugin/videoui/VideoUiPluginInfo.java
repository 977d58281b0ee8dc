package com.dradenor.yike.screen.plugin.videoui;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.syronix.airclass.live.plugin.base.PluginType;

import java.util.ArrayList;
import java.util.List;

/**
 * What the live room hands its video UI: the lesson, the split-screen and stream settings, and the
 * chat's settings, filled in by the room.
 */
public class VideoUiPluginInfo {
    public long courseId;
    public long lessonId;
    public long liveRoomId;
    public long classId;
    public PluginType type = PluginType.LIVE_LESSON;
    public int courseType;
    /** 1 puts the teacher's avatar and the chat beside the video. */
    public int splitScreenSwitch;
    public int avatarWidth;
    public int avatarHeight;
    public int cdnDotSwitch;
    public int hardDecodeSwitch;
    public List<Courselessoncontent.ClarityCdnListItem> clarityCdnList = new ArrayList<>();
    public long assistantId;
    public int isNewStudent;
    public int isFocusStudent;
    public ArrayList<String> hotword = new ArrayList<>();
    public String stuExtData = "";
    public int isNode;
    public long nodeId;
    public String nodeName = "";
    public int chatSwitch;
    public int chatWordCount;
    public int chatInterval;
    public long policyId;
    public long liveStage;
    public Courselessoncontent.ScorePrivilegeInfo scorePrivilegeInfo = new Courselessoncontent.ScorePrivilegeInfo();
}
