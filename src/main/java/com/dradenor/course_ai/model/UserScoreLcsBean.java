package com.dradenor.course_ai.model;

/** The credits signal (31027): the user it is for, the credits just won and the user's total. */
public class UserScoreLcsBean {
    private long uid;
    private int score;
    private int totalScore;

    public long getUid() {
        return uid;
    }

    public int getScore() {
        return score;
    }

    public int getTotalScore() {
        return totalScore;
    }
}
