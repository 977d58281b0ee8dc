/*
 * Plain holder for an event: name is filtered and uploaded, note appears only in debug output, and
 * the optional module selects extra parameters in EventBus.
 */
package com.baidu.homework.livecommon.event;

public class LiveEvent {
    public String note;
    public String name;
    public String module;

    public LiveEvent(String note, String name) {
        this.note = note;
        this.name = name;
    }

    public LiveEvent(String note, String name, String module) {
        this.note = note;
        this.name = name;
        this.module = module;
    }

    /** Records that the lesson is being studied now: one beat of the study-time record. */
    public static void notifyLesson(long lessonId) {
        EventBus.sendEvent(EventKeys.STAT_RECORD, "lessonId", String.valueOf(lessonId));
    }
}
