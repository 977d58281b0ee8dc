package com.baidu.homework.livecommon.model;

import java.util.ArrayList;
import java.util.List;

/** A matching or drag exercise of the live room, as the page sends it. */
public class CourseExerciseModel {
    public int exerciseId;
    /** 5 to 7 are drag exercises, 8 a matching exercise. */
    public int exerciseType;
    public String questionTitle;
    public int score;
    public List<QuestionListItem> questionList = new ArrayList<>();
    public List<OptionListItem> optionList = new ArrayList<>();
    public String answer;

    /** The question type that the statistics report: the exercise's type. */
    public int getStatisticType() {
        return exerciseType;
    }

    public static class QuestionListItem {
        public String pic;
        public String desc;
    }

    public static class OptionListItem {
        public String pic;
        public String word;
    }
}
