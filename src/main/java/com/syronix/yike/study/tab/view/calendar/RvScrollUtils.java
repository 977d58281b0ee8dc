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
    public final void scrollToPositionSmooth(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int i) {
        if (PatchProxy.proxy(new Object[]{recyclerView, linearLayoutManager, new Integer(i)}, this, changeQuickRedirect, false, 31882, new Class[]{RecyclerView.class, LinearLayoutManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        boolean z = true;

        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

        if (findFirstVisibleItemPosition + 1 > i || i > findLastVisibleItemPosition) {
            z = false;
        }

        if (z) {
            View childAt = linearLayoutManager.findViewByPosition(i);
            // If no view exists at the position, the offset is 0 and the scroll does nothing.
            int left =  childAt != null ? childAt.getLeft() : 0;
            recyclerView.smoothScrollBy(left, 0);

            StudyLog.INSTANCE.getLogger().d("RVScrollUtils", "smoothScrollBy  "+ i +" left=" + left);

        } else {
            recyclerView.smoothScrollToPosition(i);

            StudyLog.INSTANCE.getLogger().d("RVScrollUtils", "smoothScrollToPosition  " + i + " ");
        }
    }


    /**
     * Vertical counterpart without animation. Each branch aims to bring item i to the top edge.
     */
    public final void scrollToPositionInstant(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int i) {
        if (PatchProxy.proxy(new Object[]{recyclerView, linearLayoutManager, new Integer(i)}, this, changeQuickRedirect, false, 31884, new Class[]{RecyclerView.class, LinearLayoutManager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

        if (i <= findFirstVisibleItemPosition) {
            // item is at or before the first visible item, scrollToPosition
            recyclerView.scrollToPosition(i);

        } else if (i <= findLastVisibleItemPosition) {
            // if item is visible scrollBy
            View childAt = linearLayoutManager.findViewByPosition(i);
            // A missing view gives offset 0, so the scroll is a no-op.
            int top = childAt != null ? childAt.getTop() : 0;

            recyclerView.scrollBy(0, top);

        } else {
            // if item is after the last visible item, scrollToPositionWithOffset
            linearLayoutManager.scrollToPositionWithOffset(i, 0);
        }
    }
}
