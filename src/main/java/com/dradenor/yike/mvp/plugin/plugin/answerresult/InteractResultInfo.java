package com.dradenor.yike.mvp.plugin.plugin.answerresult;

/** The result of one answered interaction that the feedback popups show. */
public class InteractResultInfo {
    /** How the student answered; the popups pick their animation by it. */
    public int answerType;
    public long courseId;
    public long lessonId;

    public InteractResultInfo(int answerType) {
        this.answerType = answerType;
    }
}
