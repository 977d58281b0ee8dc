/*
 * Defines the screen side of the course home page. It receives course, teacher, section and
 * function-button data, switches between loading and content states, and exposes its host activity
 * and whether it is resumed.
 */
package com.syronix.yike.study.coursehome.view;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.yike.study.coursehome.model.CourseHomeModel;
import com.syronix.yike.study.coursehome.model.SyFuncBtnInfo;

import java.util.List;

public interface CourseHomeView {

    void setCourseInfo(CourseHomeModel.CourseInfo courseInfo);

    void setTeacherInfo(CourseHomeModel.TeacherInfo teacherInfo);

    void setSectionList(List<CourseHomeModel.SectionList> sectionList);

    void setFuncButtons(List<SyFuncBtnInfo> default_course, SyFuncBtnInfo onlyRead);

    void showLoading();

    void hideLoading();

    void showContent();

    LiveBaseActivity getHostActivity();

    boolean isResumed();
}
