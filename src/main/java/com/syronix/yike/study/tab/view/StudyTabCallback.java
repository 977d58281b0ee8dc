/*
 * Declares the hooks a study tab host implements so that calendar, score, jump and guide-step data
 * reach its views. Each method takes a model object and returns nothing, except createView, which
 * builds a View for a GuideStep.
 */
package com.syronix.yike.study.tab.view;

import android.view.View;

import com.syronix.yike.study.tab.model.StudyCalendarInfo;
import com.syronix.yike.study.tab.model.StudyGTC2Outline;
import com.syronix.yike.study.tab.view.guide.GuideStep;

import java.util.ArrayList;

public interface StudyTabCallback {
    /**
     * 刷新数据的
     */
    void refreshData();

    /**
     * 展示日历的
     */
    void showCalendarList(final ArrayList<StudyCalendarInfo> list);

    /**
     * 显示分数
     */
    void showScoreInfo(final StudyGTC2Outline.SyScoreInfo syScoreInfo);

    /**
     * 创建对应的视图
     */
    View createView(GuideStep guideStep);

    /**
     * 展示跳转信息的
     */
    void showJumpInfo(final StudyGTC2Outline.SyJumpInfo jumpInfo);
}
