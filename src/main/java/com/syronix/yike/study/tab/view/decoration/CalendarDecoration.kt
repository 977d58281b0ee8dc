package com.syronix.yike.study.tab.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.util.ScreenUtil

/**
 * Spaces the calendar days: [spaceDp] dp before each day, and after the last one.
 */
class CalendarDecoration(private val spaceDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = ScreenUtil.dp2px(spaceDp.toFloat())
        outRect.left = space
        val position = parent.getChildAdapterPosition(view)
        outRect.right = if (position == (parent.adapter?.itemCount ?: 0) - 1) space else 0
    }
}
