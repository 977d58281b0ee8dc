/*
 * Contract for binding a list of course items under a section id, with item changes reported
 * through an ItemUpdateListener.
 */
package com.syronix.yike.study.write.binder;

import com.syronix.yike.study.coursehome.model.CourseListPKG;
import com.syronix.yike.study.write.binder.listener.ItemUpdateListener;

import java.util.List;

public interface CourseItemBinder extends Binder2 {
    void showCourseItems(List<CourseListPKG.SyCourseInfoItem> courseList, long sectionId, ItemUpdateListener listener,
                         int from);
}
