package com.baidu.homework.livecommon.baseroom.data;

/** The course and lesson of a room screen. */
public class PortData {
    public final long courseId;
    public final long lessonId;

    public PortData(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }
}
