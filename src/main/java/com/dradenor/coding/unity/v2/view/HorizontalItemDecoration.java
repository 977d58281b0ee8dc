/*
 * Gives each RecyclerView item horizontal offsets based on its column, and a top gap after the
 * first rows. Any exception while computing them is logged, and the rect keeps whatever was set
 * before the throw.
 */
package com.dradenor.coding.unity.v2.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.dradenor.coding.unity.util.UnityLog;

public final class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    //控制间距的参数
    private int spacing;

    private int spanCount;

    public HorizontalItemDecoration(int spanCount, float space){
        this.spacing = ScreenUtil.dp2px(space);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        try {
            int position = parent.getChildAdapterPosition(view);          // item position
            int itemCount = state.getItemCount();                         // Item的总个数
            int column = position % spanCount;                            // item column

            // Integer math: with spacing 30px and spanCount 3, position 4 is column 1, so left =
            // 30*1/3 = 10 and right = 30 - 2*30/3 = 10.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // Only the last item, by the state's item count, keeps that right offset; every other
            // item's right is set to zero.
            if(position < itemCount - 1){
                outRect.right = 0;
            }

            // items after the first five get a top gap
            if(position > 4) {
                outRect.top = spacing;
            }
        } catch (Exception e) {
            UnityLog.INSTANCE.getL().e("HorizontalItem", "间距获取异常：" + e);
        }

    }
}
