/*
 * Reserves a gap under each card but the last and paints the divider into it. Both steps use the
 * same height, so the drawn line fills exactly the space that was reserved.
 */
package com.syronix.yike.study.tab.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [divider] line below every course card but the last, inset by [marginX] on both sides.
 */
class CourseDividerItemDecoration(private val marginX: Int, private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A drawable with no intrinsic height, such as one reporting -1, still gets 1 px.
        if (!isLast(view, parent)) outRect.bottom = divider.intrinsicHeight.coerceAtLeast(1)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val height = divider.intrinsicHeight.coerceAtLeast(1)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            // The line starts at the child's bottom edge, which is the top of the reserved gap.
            val top = child.bottom
            divider.setBounds(parent.paddingLeft + marginX, top, parent.width - parent.paddingRight - marginX, top + height)
            divider.draw(c)
        }
    }

    /**
     * With no adapter or an empty one, the target is -1, which also matches a child with no
     * adapter position.
     */
    private fun isLast(view: View, parent: RecyclerView): Boolean =
        parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
}
