package com.dradenor.yike.mvp.data;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.Init;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;

/**
 * Builds the intent of the group live room that the entry pages end in, and holds the ids that an
 * open room shows: its course, lesson and the live room that the student sits in.
 */
public class MvpData {
    public long courseId;
    public long lessonId;
    public long liveRoomId;

    public static final String INPUT_COURSE_ID = "courseId";
    public static final String INPUT_LESSON_ID = "lessonId";
    public static final String INPUT_FROM = "from";
    public static final String INPUT_INIT = "init";

    /**
     * The room is toRoomClassForTemp when a class switch names one, else the group room class that
     * the app registers; null when there is none, which the caller reports as an unsupported room.
     */
    public static Intent builderLiveIntent(Activity activity, long lessonId, long courseId, Class<?> toRoomClassForTemp,
                                           Init init, String from) {
        Class<?> roomClass = toRoomClassForTemp != null ? toRoomClassForTemp : MvpEntryStrategy.getMvpClass();
        if (roomClass == null) {
            return null;
        }
        Intent intent = new Intent(activity, roomClass);
        intent.putExtra(INPUT_COURSE_ID, courseId);
        intent.putExtra(INPUT_LESSON_ID, lessonId);
        intent.putExtra(INPUT_FROM, from);
        intent.putExtra(INPUT_INIT, init);
        return intent;
    }
}
