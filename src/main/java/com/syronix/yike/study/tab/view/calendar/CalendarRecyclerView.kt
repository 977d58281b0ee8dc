package com.syronix.yike.study.tab.view.calendar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The study tab's horizontal day strip.
 */
class CalendarRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * Brings the day at [position] to the strip's start edge, smoothly.
     */
    fun rvScrollToPosition(position: Int) {
        val manager = layoutManager as? LinearLayoutManager ?: return
        RvScrollUtils.INSTANCE.scrollToPositionSmooth(this, manager, position)
    }
}
