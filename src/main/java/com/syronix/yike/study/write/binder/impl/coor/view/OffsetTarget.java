/*
 * Contract for a view that takes a vertical offset set from outside.
 */
package com.syronix.yike.study.write.binder.impl.coor.view;

public interface OffsetTarget {
    void setTopAndBottom(int i);
}
