package com.syronix.yike.study.write.binder.impl.menu;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adds vertical gaps between menu rows. All sizes are given in dp and converted to pixels once, in
 * the constructor.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int firstItemTopSpacing;
    private final int itemSpacing;
    private final int lastItemBottomSpacing;

    // Default-argument constructor: bit 2 defaults the first-item spacing to 0, bit 4 the last-item spacing to 20
    public SpaceItemDecoration(int i, int i2, int i3, int i4, DefaultConstructorMarker marker) {
        this(i, (i4 & 2) != 0 ? 0 : i2, (i4 & 4) != 0 ? 20 : i3);
    }

    public SpaceItemDecoration(int i, int i2, int i3) {
        this.itemSpacing = ScreenUtil.dp2px((float) i);
        this.firstItemTopSpacing = ScreenUtil.dp2px((float) i2);
        this.lastItemBottomSpacing = ScreenUtil.dp2px((float) i3);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{rect, view, recyclerView, state}, this, patchRedirect, false, 32281, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(rect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(recyclerView, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            // The first row gets firstItemTopSpacing above it and every other row gets
            // itemSpacing. With (8, 0, 20), row 0 has no top gap and later rows are 8dp apart.
            if (recyclerView.getChildLayoutPosition(view) == 0) {
                rect.top = this.firstItemTopSpacing;
            } else {
                rect.top = this.itemSpacing;
            }
            // Only the last row gets bottom spacing, and other rows leave rect.bottom as it was.
            // Without an adapter, no row gets bottom spacing.
            if (recyclerView.getAdapter() != null) {
                int childLayoutPosition = recyclerView.getChildLayoutPosition(view);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                Intrinsics.checkNotNull(adapter);
                if (childLayoutPosition == adapter.getItemCount() - 1) {
                    rect.bottom = this.lastItemBottomSpacing;
                }
            }
        }
    }
}
