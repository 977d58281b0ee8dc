package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/** The lesson that the student learns next, by course and lesson id. */
public class Getlearnlessoninfo implements Serializable {
    public long courseId = 0;
    public long lessonId = 0;
}
