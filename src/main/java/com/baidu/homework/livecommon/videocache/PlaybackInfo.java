/*
 * Carries the identifiers of one lesson's playback, built from a raw lesson id, or from one of
 * several lesson network models, plus a course id. Every constructor turns the lesson id into a
 * string and then copies it into videoId, so videoId always equals lessonId right after
 * construction. Other fields keep their defaults until callers fill them, as
 * PlaybackSchemeActivity does with curPos. Implementing Serializable lets instances be written
 * into an Intent or Bundle.
 */
package com.baidu.homework.livecommon.videocache;

import com.baidu.homework.common.net.model.v1.Getlearnlessoninfo;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.baidu.homework.common.net.model.v1.Lessonvideosign;
import com.baidu.homework.common.net.model.v1.Studentcoursedetailv1;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PlaybackInfo implements Serializable {
    public static boolean cachedVideoExpirable = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    public int liveStage;
    public String videoId = "";
    public long courseId = 0;
    public String lessonId = "";
    public String liveRoomId;

    public int playType;

 public int isMvp;
    public int teachingType;
    public int curPos;

    public PlaybackInfo(long lessonId, long courseId) {
        // A numeric id becomes its decimal text, so 4521 is stored as "4521".
        this.lessonId = String.valueOf(lessonId);
        this.courseId = courseId;
        initVideoId();
    }

    public PlaybackInfo(Lessonvideosign lesson, long courseId) {
        this.courseId = courseId;
        this.lessonId = String.valueOf(lesson.lessonId);
        initVideoId();
    }

    public PlaybackInfo(Getlearnlessoninfo lesson) {
        this.courseId = lesson.courseId;
        this.lessonId = String.valueOf(lesson.lessonId);
        initVideoId();
    }

    public PlaybackInfo(Lessondetail lesson) {
        this.courseId = lesson.courseId;
        this.lessonId = String.valueOf(lesson.lessonId);
        initVideoId();
    }

    public PlaybackInfo(Studentcoursedetailv1.LessonItem lessonItem, long courseId) {
        this.courseId = courseId;
        this.lessonId = String.valueOf(lessonItem.lessonId);
        initVideoId();
    }

    public PlaybackInfo(String lessonId, long courseId) {
        this.lessonId = lessonId;
        this.courseId = courseId;
        initVideoId();
    }

    private void initVideoId() {
        videoId = lessonId;
    }
}
