package com.baidu.homework.livecommon.model;

import java.util.ArrayList;
import java.util.List;

/** The student's answers to a lesson's exercises, as they are submitted: one item per exercise. */
public class CourseExerciseResultModel {
    public List<ResultItem> items = new ArrayList<>();

    public static class ResultItem {
        public int exerciseId;
        public String result;
    }
}
