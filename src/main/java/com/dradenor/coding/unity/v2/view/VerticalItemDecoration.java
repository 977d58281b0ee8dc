/*
 * Adds a vertical gap above each RecyclerView item except the first.
 */
package com.dradenor.coding.unity.v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenUtil;

public final class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final float mSpacing;

    public VerticalItemDecoration(float spacing) {
        this.mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 and NO_POSITION (-1) get no offset; mSpacing is in dp and is
        // converted to pixels on every call.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = ScreenUtil.dp2px(mSpacing);
        }
    }
}
