package com.baidu.homework.livecommon.util.playback;

import java.io.Serializable;

/** One lesson video cached for offline playback, and how far its download has come. */
public class VideoInfo implements Serializable {
    /** Download state; 4 is a finished download. */
    public int state;
    public long courseId;
    public String courseName;
    public String courseDateTitle;
    public String courseTag;
    /** Bytes downloaded so far. */
    public long downloadSize;
    /** Bytes of the whole file. */
    public long fileSize;
}
