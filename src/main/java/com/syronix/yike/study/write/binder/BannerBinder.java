/*
 * Contract for a binder that shows course-list data in a banner, binds its title view and replaces
 * single items by index.
 */
package com.syronix.yike.study.write.binder;

import android.widget.TextView;

import com.syronix.yike.study.coursehome.model.CourseListPKG;

public interface BannerBinder extends Binder2 {
    void showBannerData(CourseListPKG courseList, int from);

    void bindBannerTitle(TextView tvTitle);

    void updateCourseItem(int index, CourseListPKG.SyCourseInfoItem courseItem);
}
