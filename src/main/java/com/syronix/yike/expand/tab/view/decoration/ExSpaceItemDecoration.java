/*
 * Spaces the items of a grid RecyclerView whose first headerCount positions are headers. Sizes
 * arrive in dp and are converted to pixels once, in the constructor. getItemOffsets takes the left
 * and right offsets from an item's column: outer columns get edgeGap on the screen side and half
 * of gap on the inner side. Every item gets rowGap below it, raised to lastRowGap for items in the
 * last row.
 */
package com.syronix.yike.expand.tab.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int gap;
    private final int edgeGap;
    private final int rowGap;
    private final int lastRowGap;
    private final int spanCount;
    private final int headerCount;

    public ExSpaceItemDecoration(int edgeGapDp, int gapDp, int rowGapDp, int spanCount, int headerCount) {
        this.gap = ScreenUtil.dp2px((float) gapDp);
        this.edgeGap = ScreenUtil.dp2px((float) edgeGapDp);
        this.rowGap = ScreenUtil.dp2px((float) rowGapDp);
        // 3.8 times rowGap, truncated toward zero; for example, a rowGap of 10 px gives 38 px.
        this.lastRowGap = (int) (this.rowGap * 3.8);
        this.spanCount = spanCount;
        this.headerCount = headerCount;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, 30506, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // Headers get left, right and bottom set to 0, and their top is left as passed in. A view
        // with no adapter position yields -1, which also lands here whenever headerCount is 0 or
        // more.
        if (childAdapterPosition < this.headerCount) {
            rect.left = 0;
            rect.right = 0;
            rect.bottom = 0;
            return;
        }
        int index = childAdapterPosition - this.headerCount;
        // For example, spanCount 3 and headerCount 1 put adapter position 5 at index 4, column 1,
        // so it gets gap/2 on both sides.
        int column = index % this.spanCount;
        // With spanCount 1 every item is column 0 and takes this branch, getting edgeGap on the
        // left but only gap/2 on the right.
        if (column == 0) {
            rect.left = this.edgeGap;
            rect.right = this.gap / 2;
            rect.bottom = this.rowGap;
        } else if (column > 0 && column < this.spanCount - 1) {
            rect.left = this.gap / 2;
            rect.right = this.gap / 2;
            rect.bottom = this.rowGap;
        } else if (column == this.spanCount - 1) {
            rect.left = this.gap / 2;
            rect.right = this.edgeGap;
            rect.bottom = this.rowGap;
        }
        int itemCount = state.getItemCount() - this.headerCount;
        int span = this.spanCount;
        // Items in the last row get the larger bottom gap.
        if (index / span == (itemCount - 1) / span) {
            rect.bottom = this.lastRowGap;
        }
    }
}
