/*
 * Callback that receives a course item together with its index when the item changes.
 */
package com.syronix.yike.study.write.binder.listener;

import com.syronix.yike.study.coursehome.model.CourseListPKG;

public interface ItemUpdateListener {
    void onItemChanged(int index, CourseListPKG.SyCourseInfoItem course);
}
