package com.syronix.yike.study.coursehome.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The courses of a course package, shown in the banner of the package home. */
public class CourseListPKG implements INoProguard, Serializable {
    public List<SyCourseInfoItem> syCourseList = new ArrayList<>();

    public static class SyCourseInfoItem implements INoProguard, Serializable {
        public String courseName = "";
        public String formatTime = "";
        public String avatar = "";
        /** 2 marks the course card as finished. */
        public int cardStatus;

        public String getAvatar() {
            return avatar;
        }
    }
}
