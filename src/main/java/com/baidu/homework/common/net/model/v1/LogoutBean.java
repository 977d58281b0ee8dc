package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** The room signal that logs the student out of a lesson, stamped with the time it was sent. */
public class LogoutBean implements Serializable {
    private long lessonId = 0;
    private long milliSecond = 0;

    public long getLessonId() {
        return lessonId;
    }

    public long getMilliSecond() {
        return milliSecond;
    }
}
