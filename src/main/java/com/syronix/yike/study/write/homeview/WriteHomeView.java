/*
 * Declares what a write-course home screen offers its caller: filling in course, teacher,
 * course-list, section and function-button data, switching between loading, empty and failed
 * states, and reporting its host activity and whether it is resumed. Selection is passed along
 * with the lists, as a position or as the chosen button.
 */
package com.syronix.yike.study.write.homeview;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;
import com.syronix.yike.study.coursehome.model.CourseListPKG;
import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo;

import java.util.List;

public interface WriteHomeView {

    // 设置课程id
    void setCourseId(long courseId);

    // 显示课程信息
    void setCourseInfo(CourseHomeModel.CourseInfo courseInfo);

    // 设置老师信息
    void setTeacherInfo(CourseHomeModel.TeacherInfo teacherInfo);

    // 设置课程列表
    void showCourseList(CourseListPKG courseList, int selected);

    // 设置课节列表及选中位置
    void setSectionList(List<CourseHomeModel.SectionList> list, int selectedSectionPosition);

    // 设置功能按钮，并选中 selectedFuncButton
    void setFuncButtons(List<SyFuncBtnInfo> buttonList, SyFuncBtnInfo selectedFuncButton);

    // 设置 loading 状态
    void setLoading(boolean isLoading);

    // 展示异常情况
    void showEmptyView();

    // 隐藏异常情况
    void hideEmptyView();

    // 加载失败
    void onLoadFailed();

    void getRootViewId();

    LiveBaseActivity getActivity3();

    boolean isResumed();
}
