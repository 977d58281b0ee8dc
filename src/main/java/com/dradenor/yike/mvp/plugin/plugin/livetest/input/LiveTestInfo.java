package com.dradenor.yike.mvp.plugin.plugin.livetest.input;

import android.app.Activity;

/** The room the in-class test runs in, and whether this test's answers were already handed in. */
public class LiveTestInfo {
    public Activity mActivity;
    public long mLessonId;
    private boolean submit;

    public LiveTestInfo(Activity activity, long lessonId) {
        this.mActivity = activity;
        this.mLessonId = lessonId;
    }

    public boolean isSubmit() {
        return submit;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }
}
