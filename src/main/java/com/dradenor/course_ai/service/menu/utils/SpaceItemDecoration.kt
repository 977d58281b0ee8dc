package com.dradenor.course_ai.service.menu.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves space (in dp) below every row of a list but the last. */
class SpaceItemDecoration(private val spaceDp: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        outRect.bottom = if (last) 0 else (spaceDp * view.resources.displayMetrics.density).toInt()
    }
}
