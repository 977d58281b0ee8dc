package com.syronix.yike.study.write.presenter;

import com.baidu.homework.livecommon.base.IPresenter;
import com.syronix.yike.study.coursehome.model.CourseListPKG;

/** Contract of the package home's presenter: the package's courses, the selected one and its sections. */
public interface ICourseHomeWritePresenter extends IPresenter {
    /** Loads the selected course's home (its sections and buttons). */
    void loadData(boolean isShowLoading);

    /** Loads the package's courses again, then the selected course. */
    void reload();

    /** Makes the course at the index the selected one; its sections come with selectSection. */
    void selectCourse(int index, CourseListPKG.SyCourseInfoItem info);

    /** Loads the sections of the course at the index; -1 loads the selected course's again. */
    void selectSection(int index);

    int getSelectedIndex();

    long getCourseId();

    CourseListPKG getCourseList();
}
