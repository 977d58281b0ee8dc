package com.dradenor.yike.screen;

import com.dradenor.yike.mvp.data.MvpData;

/**
 * The ids of the lesson that a live room shows: its course and lesson, and the live room of the
 * lesson that the student sits in (0 until the room's data names one). The group room's services
 * read them as the room's MvpData.
 */
public class LiveRoomData extends MvpData {

    public LiveRoomData(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }
}
