/*
 * Each row is a vertical LinearLayout that is refilled at bind time with one TextView per
 * catalogue entry, so a single adapter position can hold a chapter together with all of its
 * entries. setData swaps in a whole new list of MultiItem rows and redraws all of them. Taps are
 * not handled here. They go through the AIMenuListenerManager singleton, so they reach whichever
 * listener is registered when the tap happens.
 */
package com.dradenor.course_ai.service.menu.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo.VideoDirectoryItem
import com.dradenor.course_ai.service.menu.helper.AIMenuListenerManager

/**
 * The rows of the AI room's catalogue: each entry by its name (the lit one, where the video is,
 * in orange; a locked one greyed), a chapter with its entries below it, and the closing footer. A
 * tapped entry goes to the menu's listener.
 */
class AIMenuAdapter : RecyclerView.Adapter<AIMenuAdapter.Holder>() {
    private var data: List<MultiItem> = emptyList()

    fun setData(list: List<MultiItem>) {
        // The list is kept as given, not copied. There is no diffing, so every row is rebound.
        data = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Every view type gets the same empty container. Its content is built in onBindViewHolder.
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(row)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Holders are recycled, so the previous row's TextViews must go first. Otherwise entries
        // from other rows would pile up.
        holder.row.removeAllViews()
        when (val item = data[position]) {
            is MultiItem.FirstDir -> holder.row.addView(entry(holder.row, item.item))
            is MultiItem.SecondDir -> {
                holder.row.addView(entry(holder.row, item.item))
                // getItemCount counts rows, not entries. For example, a chapter with 3 entries
                // takes one position but adds 4 TextViews.
                item.item.subDir.forEach { holder.row.addView(entry(holder.row, it)) }
            }
            is MultiItem.NoMore -> holder.row.addView(text(holder.row, "没有更多了", Color.GRAY))
        }
    }

    private fun entry(row: ViewGroup, item: VideoDirectoryItem): TextView {
        // The lit check comes first, so a lit entry whose isUnlock is 0 still shows orange, not
        // grey.
        val color = when {
            item.isLight == VideoDirectoryItem.LIGHT_YES -> Color.rgb(255, 140, 0)
            item.isUnlock == 0 -> Color.GRAY
            else -> Color.WHITE
        }
        return text(row, item.name, color).apply {
            // The listener is looked up at tap time, not at bind time.
            setOnClickListener { AIMenuListenerManager.getInstance().onItemClick(item) }
        }
    }

    private fun text(row: ViewGroup, text: String, color: Int) = TextView(row.context).apply {
        this.text = text
        setTextColor(color)
        setPadding(24, 16, 24, 16)
    }

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)
}
