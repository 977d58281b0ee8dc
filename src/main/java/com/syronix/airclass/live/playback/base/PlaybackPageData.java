package com.syronix.airclass.live.playback.base;

import android.content.Intent;

import com.baidu.homework.livecommon.baseroom.model.Signalrestore;

import java.util.ArrayList;

/** What the playback page's screens show: the lesson's rooms, its chat and its video layout. */
public class PlaybackPageData extends PlaybackData {
    public long liveRoomId;
    public long classId;
    public long roomId;
    public long userId;
    public long videoStartTime;
    public String videoId = "";
    /** The lesson's chat history shows beside the video; the page turns it off with setChatEnabled. */
    public boolean chatEnabled = true;
    /** Without the chat room, the split screen lists the messages with an only-teachers switch. */
    public boolean onlyTeacherEnabled = true;
    /** The chat room's class and the teacher in focus of the playback's chat room. */
    public long chatRoomType;
    public long teacherUid;
    public int shutupStatus;
    public Signalrestore.FeatureStatus.Chat chatStatus;
    public ArrayList<String> hotWords = new ArrayList<>();
    public final LessonConfig lessonConfig = new LessonConfig();
    /** The split screen reads the same settings under this name. */
    public final LessonConfig config = lessonConfig;

    /** The size of the teacher's avatar video in the design (1280 wide) and the decoding. */
    public static class LessonConfig {
        public int avatarWidth = 320;
        public int avatarHeight = 180;
        public int hardDecodeSwitch;
    }

    /** The page data of a playback screen's intent (see LivePlaybackActivity.createIntent). */
    public static PlaybackPageData from(Intent intent) {
        PlaybackPageData data = new PlaybackPageData();
        data.courseId = intent.getLongExtra("courseId", 0L);
        data.lessonId = intent.getLongExtra("lessonId", 0L);
        data.classId = intent.getLongExtra("classId", 0L);
        data.mode = intent.getIntExtra("classMode", MODE_NORMAL) == MODE_SPLIT ? MODE_SPLIT : MODE_NORMAL;
        data.videoStartTime = intent.getLongExtra("startTime", 0L);
        data.videoId = String.valueOf(data.lessonId);
        return data;
    }
}
