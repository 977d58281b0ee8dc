package com.dradenor.yike.screen;

/**
 * The ids of the lesson that a live room shows: its course and lesson, and the live room of the
 * lesson that the student sits in (0 until the room's data names one).
 */
public class LiveRoomData {
    public long courseId;
    public long lessonId;
    public long liveRoomId;

    public LiveRoomData(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }
}
