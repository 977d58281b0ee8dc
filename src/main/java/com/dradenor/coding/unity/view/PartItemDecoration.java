/*
 * Puts a fixed gap above every RecyclerView item except the first, converting the dp size to
 * pixels once in the constructor.
 */
package com.dradenor.coding.unity.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenUtil;

public final class PartItemDecoration extends RecyclerView.ItemDecoration {

    private final int mMarginSpace;

    public PartItemDecoration(int spaceDp) {
        mMarginSpace = ScreenUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view whose adapter position is unknown (NO_POSITION) gets no offset at all.
        if (position == -1) {
            return;
        }
        if (position != 0) {
            outRect.top = mMarginSpace;
        }
    }
}
