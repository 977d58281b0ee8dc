/*
 * Finishes a scroll toward targetPosition. On scroll-state changes it aligns the target to the top
 * once the target is visible past the first item, then unregisters itself. scrollFlag is held as a
 * Ref.BooleanRef, so a write here is seen by any holder of the same object.
 */
package com.syronix.yike.study.tab.view.calendar;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Ref;

/**
 * 滚动监听
 */
public final class SmoothScrollListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These three fields must be assigned before a scroll-state change arrives, because
     * onScrollStateChanged reads them without null checks.
     */
    LinearLayoutManager layoutManager;
    int targetPosition;
    Ref.BooleanRef scrollFlag;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 31886, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 31885, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // State 0 is RecyclerView.SCROLL_STATE_IDLE; the block also runs on any state while the
        // flag is set.
        if (this.scrollFlag.element || newState == 0) {
            int firstCandidate = this.layoutManager.findFirstVisibleItemPosition() + 1;
            boolean targetVisible = true;
            if (this.targetPosition > this.layoutManager.findLastVisibleItemPosition() || firstCandidate > this.targetPosition) {
                targetVisible = false;
            }
            if (targetVisible) {
                View targetView = this.layoutManager.findViewByPosition(this.targetPosition);
                int top = targetView != null ? targetView.getTop() : 0;
                recyclerView.scrollBy(0, top);
                // The listener removes itself only after a successful alignment, so it keeps
                // trying on later state changes until the target is visible.
                recyclerView.removeOnScrollListener(this);
            }

            // The flag is cleared each time the block runs, so later non-idle state changes are
            // ignored.
            this.scrollFlag.element = false;
        }
    }
}
