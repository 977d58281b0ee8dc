package com.baidu.homework.download.zip.offline;

/** What a lesson's information gives for its offline download: the lesson and its video playlist. */
public class LessonTask {
    public long lessonId;
    public String videoUrl;

    public LessonTask(long lessonId, String videoUrl) {
        this.lessonId = lessonId;
        this.videoUrl = videoUrl;
    }
}
