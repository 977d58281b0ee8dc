/*
 * Sets the vertical gaps of RecyclerView rows: a top gap above each row, with its own size for the
 * first row, and a bottom gap below the last row only. All three sizes are given in dp and
 * converted to pixels once at construction.
 */
package com.syronix.yike.study.write.binder.impl.menu;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int firstItemTopSpacing;
    private final int itemSpacing;
    private final int lastItemBottomSpacing;

    // Default-argument constructor: bit 2 defaults the first-item spacing to 0, bit 4 the last-item spacing to 20
    public SpaceItemDecoration(int itemSpacingDp, int firstItemTopSpacingDp, int lastItemBottomSpacingDp, int mask, DefaultConstructorMarker marker) {
        // With MenuBinder's mask 6 both bits are set, so the third argument is ignored and the
        // last row gets 20 dp.
        this(itemSpacingDp, (mask & 2) != 0 ? 0 : firstItemTopSpacingDp, (mask & 4) != 0 ? 20 : lastItemBottomSpacingDp);
    }

    public SpaceItemDecoration(int itemSpacingDp, int firstItemTopSpacingDp, int lastItemBottomSpacingDp) {
        // Converted once here, so getItemOffsets does no unit conversion per row.
        this.itemSpacing = ScreenUtil.dp2px(itemSpacingDp);
        this.firstItemTopSpacing = ScreenUtil.dp2px(firstItemTopSpacingDp);
        this.lastItemBottomSpacing = ScreenUtil.dp2px(lastItemBottomSpacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 32281, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            // Null arguments throw before any spacing is set.
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            // A view without a layout position (-1) is treated as a later row and gets
            // itemSpacing.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = this.firstItemTopSpacing;
            } else {
                outRect.top = this.itemSpacing;
            }
            // Only the last row gets bottom spacing, and other rows leave outRect.bottom as it was.
            // Without an adapter, no row gets bottom spacing.
            if (parent.getAdapter() != null) {
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                Intrinsics.checkNotNull(adapter);
                // With 5 items only position 4 matches 5 - 1; with a single item, position 0 gets
                // both the first-row top gap and the last-row bottom gap.
                if (childLayoutPosition == adapter.getItemCount() - 1) {
                    outRect.bottom = this.lastItemBottomSpacing;
                }
            }
        }
    }
}
