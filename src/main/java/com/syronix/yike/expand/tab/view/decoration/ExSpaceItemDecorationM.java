/*
 * Adds a left inset of edgeGap at every position, headers included. Each non-header item also gets
 * rowGap below it, which grows to lastRowGap for items in the last row of a spanCount-column grid.
 * No right or top offset is set, and the dp arguments become pixels once in the constructor.
 */
package com.syronix.yike.expand.tab.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExSpaceItemDecorationM extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int edgeGap;
    private final int rowGap;
    private final int lastRowGap;
    private final int spanCount;
    private final int headerCount;

    public ExSpaceItemDecorationM(int edgeGapDp, int rowGapDp, int spanCount, int headerCount) {
        this.edgeGap = ScreenUtil.dp2px((float) edgeGapDp);
        this.rowGap = ScreenUtil.dp2px((float) rowGapDp);
        // Uses the same 3.8 factor as ExSpaceItemDecoration; for example, a rowGap of 20 px gives
        // 76 px.
        this.lastRowGap = (int) (this.rowGap * 3.8);
        this.spanCount = spanCount;
        this.headerCount = headerCount;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, 30507, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Headers keep only the left inset; their bottom stays as passed in, so they get no
        // rowGap.
        if (childAdapterPosition < this.headerCount) {
            rect.left = this.edgeGap;
            return;
        }
        rect.left = this.edgeGap;
        rect.bottom = this.rowGap;
        int itemCount = state.getItemCount() - this.headerCount;
        int index = childAdapterPosition - this.headerCount;
        int span = this.spanCount;
        // Items in the last row get the larger bottom gap.
        if (index / span == (itemCount - 1) / span) {
            rect.bottom = this.lastRowGap;
        }
    }
}
