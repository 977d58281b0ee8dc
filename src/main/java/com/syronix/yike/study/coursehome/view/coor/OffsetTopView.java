/*
 * Contract for views whose top offset can be set and read back as an int.
 */
package com.syronix.yike.study.coursehome.view.coor;

public interface OffsetTopView {
    int getOffsetTop();

    void setTopAndBottom(int i);
}
