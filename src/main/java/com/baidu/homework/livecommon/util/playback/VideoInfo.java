package com.baidu.homework.livecommon.util.playback;

import java.io.Serializable;
import java.util.ArrayList;

/** One lesson video cached for offline playback, and how far its download has come. */
public class VideoInfo implements Serializable {
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_ERROR = 6;

    /** Download state; 4 is a finished download. */
    public int state;
    /** The task id: the lesson id as a decimal string. */
    public String resourceId;
    public long courseId;
    public String courseName;
    public String courseDateTitle;
    public String courseTag;
    public String lessonName;
    public int lessonIndex;
    public String subTitle;
    public int courseType;
    /** When the cached video expires, as the page gives it. */
    public long expireTime;
    /** The page that plays the lesson back. */
    public String playbackUrl;
    /** Bytes downloaded so far. */
    public long downloadSize;
    /** Bytes of the whole file. */
    public long fileSize;
    /** What the player reports of the video: its parts, media id, and the lesson's node and page data. */
    public ArrayList<String> videoPartList;
    public String mediaId;
    public String preJson;
    public String enterJson;
}
