/*
 * Callbacks for a card list item: update gets the item with its position, and selection and reset
 * default to doing nothing.
 */
package com.syronix.yike.study.write.adapter;

import com.syronix.yike.study.coursehome.model.SyCardListItem;

public interface CardListener {
    void update(SyCardListItem info, int position);

    /**
     * 选中时处理
     */
    default void onSelected(int position) {
    }

    /**
     * 恢复时处理
     */
    default void onReset() {
    }

    /** A card at the position changed its height. */
    default void onPositionChanged(int position) {
    }

    /** The sections are asked for again. */
    default void onRefresh() {
    }
}
