package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A course of the student with its lessons. */
public class Studentcoursedetailv1 implements Serializable {
    public List<LessonItem> lessonList = new ArrayList<LessonItem>();

    public static class LessonItem implements Serializable {
        public long lessonId = 0;
    }
}
