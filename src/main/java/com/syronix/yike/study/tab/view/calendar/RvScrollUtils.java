/*
 * Stateless scroll helpers for a RecyclerView with a LinearLayoutManager, reached through the
 * single INSTANCE. The smooth variant works horizontally and the instant variant vertically. Both
 * read the first and last visible positions, then choose between scrolling by the target's current
 * offset and scrolling to its position.
 */
package com.syronix.yike.study.tab.view.calendar;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.yike.study.tab.util.StudyLog;

/**
 * RecyclerView 滚动工具
 */
public final class RvScrollUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final RvScrollUtils INSTANCE = new RvScrollUtils();

    private RvScrollUtils() {
    }

    /**
     * 目标位置在可见范围内时按其 left 平滑滚动，否则平滑滚动到该位置
     */
    public final void scrollToPositionSmooth(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, linearLayoutManager, new Integer(position)}, this, changeQuickRedirect, false, 31882, new Class[]{RecyclerView.class, LinearLayoutManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        boolean targetVisible = true;

        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

        // The first visible item counts as not visible. With first 2 and last 6, positions 3 to 6
        // take the scrollBy branch and 2 falls through to smoothScrollToPosition.
        if (firstVisible + 1 > position || position > lastVisible) {
            targetVisible = false;
        }

        if (targetVisible) {
            View targetView = linearLayoutManager.findViewByPosition(position);
            int left =  targetView != null ? targetView.getLeft() : 0;
            // Scrolling by the target's left offset moves it to the left edge; if no view is
            // found, the offset is 0 and nothing moves.
            recyclerView.smoothScrollBy(left, 0);

            StudyLog.INSTANCE.getLogger().d("RVScrollUtils", "smoothScrollBy  "+ position +" left=" + left);

        } else {
            // Targets that are off-screen or first-visible are left to the layout manager's smooth
            // scroller.
            recyclerView.smoothScrollToPosition(position);

            StudyLog.INSTANCE.getLogger().d("RVScrollUtils", "smoothScrollToPosition  " + position + " ");
        }
    }


    /**
     * Vertical counterpart without animation. Each branch aims to bring the item at position to
     * the top edge.
     */
    public final void scrollToPositionInstant(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, linearLayoutManager, new Integer(position)}, this, changeQuickRedirect, false, 31884, new Class[]{RecyclerView.class, LinearLayoutManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

        // With an empty list both visible positions are RecyclerView.NO_POSITION (-1), so any
        // position of 0 or above reaches the last branch.
        if (position <= firstVisible) {
            // item is at or before the first visible item, scrollToPosition
            recyclerView.scrollToPosition(position);

        } else if (position <= lastVisible) {
            // if item is visible scrollBy
            View targetView = linearLayoutManager.findViewByPosition(position);
            int top = targetView != null ? targetView.getTop() : 0;

            // Scrolling by the item's top moves it to the top edge; a missing view gives 0 and no
            // movement.
            recyclerView.scrollBy(0, top);

        } else {
            // if item is after the last visible item, scrollToPositionWithOffset
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
}
