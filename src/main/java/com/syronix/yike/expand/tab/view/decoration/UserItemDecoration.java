/*
 * Makes each item in a RecyclerView overlap the one before it by gap pixels, by giving every item
 * after the first a negative left offset.
 */
package com.syronix.yike.expand.tab.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int gap;

    public UserItemDecoration(int gap) {
        this.gap = gap;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{rect, view, recyclerView, state}, this, changeQuickRedirect, false, 30508, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, and it and position 0 keep their offsets as passed in.
        // gap is used as raw pixels with no dp conversion; for example, gap 12 pulls each later
        // item 12 px onto its neighbour.
        if (childAdapterPosition != -1 && childAdapterPosition != 0) {
            rect.left = -this.gap;
        }
    }
}
