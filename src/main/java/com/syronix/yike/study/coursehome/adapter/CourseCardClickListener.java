/*
 * Course card tap callbacks; selection handling is optional through an empty default.
 */
package com.syronix.yike.study.coursehome.adapter;

import com.syronix.yike.study.coursehome.model.SyCardListItem;

public interface CourseCardClickListener {
    void onCardClicked(SyCardListItem info, int position);
    default void onCardSelected(int position) {};
    default void onScrollChanged(int height) {}
}
