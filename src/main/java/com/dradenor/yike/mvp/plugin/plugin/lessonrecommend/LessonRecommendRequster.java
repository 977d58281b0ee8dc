package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend;

import android.view.ViewGroup;

/** What the recommendation plug-in asks of its room: the view that holds its entry button. */
public interface LessonRecommendRequster {
    ViewGroup getParetView();
}
