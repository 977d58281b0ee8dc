package com.syronix.yike.study.tab.view.course

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * The study tab's vertical list of live lessons; it scrolls to a lesson by pixel offset (phones) or
 * by row (tablets).
 */
class LivingListRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /** Height of the course area below the list's top, taken from the visible room. */
    private var calendarH = 0

    fun setCalendarH(height: Int) {
        calendarH = height
    }

    /** Puts row [position] at the top; a negative position is ignored. */
    fun scrollByPositionPad(position: Int) {
        if (position < 0) return
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    /** Scrolls at once so that the content offset becomes [offsetY]. */
    fun directScrollTo(offsetY: Int) {
        scrollBy(0, offsetY - computeVerticalScrollOffset())
    }

    /**
     * Scrolls to [offsetY], kept inside the content of [totalHeight] px less the visible room: at
     * once on a first load, smoothly afterwards.
     */
    fun scrollToLocationY(offsetY: Int, totalHeight: Int, isFirstLoad: Boolean) {
        val room = max(0, height - calendarH)
        val target = if (totalHeight > 0) min(offsetY, max(0, totalHeight - room)) else offsetY
        val dy = target - computeVerticalScrollOffset()
        if (isFirstLoad) scrollBy(0, dy) else smoothScrollBy(0, dy)
    }
}
