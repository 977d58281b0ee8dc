package com.baidu.homework.livecommon.model;

/**
 * The lesson that a playback is started for; handed from TeachingUIService to the playback screen.
 */
public class PlayInfo {
    public long courseId;
    public long lessonId;
}
