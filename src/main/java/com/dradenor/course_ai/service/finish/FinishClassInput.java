package com.dradenor.course_ai.service.finish;

import android.content.Context;

/** What the end-of-class screen needs of its room: the lesson, course and live room. */
public class FinishClassInput {
    public final Context context;
    public final long mLessonId;
    public final long mCourseId;
    public final long liveRoomId;

    public FinishClassInput(Context context, long lessonId, long courseId, long liveRoomId) {
        this.context = context;
        this.mLessonId = lessonId;
        this.mCourseId = courseId;
        this.liveRoomId = liveRoomId;
    }
}
