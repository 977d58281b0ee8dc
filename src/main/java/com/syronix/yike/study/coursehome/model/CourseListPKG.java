package com.syronix.yike.study.coursehome.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The courses of a course package, shown in the banner of the package home. */
public class CourseListPKG implements INoProguard, Serializable {
    public List<SyCourseInfoItem> syCourseList = new ArrayList<>();

    public static class SyCourseInfoItem implements INoProguard, Serializable {
        public long courseId;
        public String courseName = "";
        public String formatTime = "";
        public String avatar = "";
        /** 2 marks the course card as finished. */
        public int cardStatus;

        public String getAvatar() {
            return avatar;
        }
    }

    /** The courses of the package, with the course that the page opens on. */
    public static class Input extends InputBase {
        public long packageId;
        public long courseId;

        private Input(long packageId, long courseId) {
            this.__aClass = CourseListPKG.class;
            this.__url = "/study/course/packagelist";
            this.__method = 0;
            this.packageId = packageId;
            this.courseId = courseId;
        }

        public static Input buildInput(long packageId, long courseId) {
            return new Input(packageId, courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("packageId", packageId);
            params.put("courseId", courseId);
            return params;
        }
    }
}
