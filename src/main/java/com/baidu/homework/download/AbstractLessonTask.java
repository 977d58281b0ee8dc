/*
 * Carries a lesson id, course id and app router. Subclasses use these to fetch lesson information
 * and hand it to a LessonCallback: either the lesson task, task id and lesson sign, or an error
 * number, message and throwable.
 */
package com.baidu.homework.download;

import com.baidu.homework.download.zip.offline.LessonTask;

/**
 * <p>传入lessonId、courseId，获得课节信息</p>
 */
public abstract class AbstractLessonTask {
    public long lessonId;          // 当前课节id
    public long courseId;          // 课程id
    public String appRouter;

    /**
     * Leaves both ids at 0 and appRouter null until they are set.
     */
    public AbstractLessonTask() {
    }

    public AbstractLessonTask(long lessonId, long courseId, String appRouter) {
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.appRouter = appRouter;
    }

    public abstract void getRhLessonInfo(LessonCallback callback);

    public interface LessonCallback {
        void onSuccess(LessonTask lessonTask, String taskId, String lessonSign);

        void onError(long errNo, String errMsg, Throwable e);
    }
}
