package com.dradenor.course_ai.player

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A picker at the player's right, as the speed and definition pickers show it: one line for each
 * label, the chosen one marked; a pick takes the list away and hands its index on.
 */
fun showPickerList(root: ViewGroup, labels: List<String>, chosen: Int, onPick: (Int) -> Unit): LinearLayout {
    val list = LinearLayout(root.context)
    list.orientation = LinearLayout.VERTICAL
    list.setBackgroundColor(0xCC000000.toInt())
    labels.forEachIndexed { index, label ->
        val text = TextView(root.context)
        text.text = label
        text.setTextColor(if (index == chosen) Color.YELLOW else Color.WHITE)
        text.setPadding(40, 24, 40, 24)
        text.setOnClickListener {
            root.removeView(list)
            onPick(index)
        }
        list.addView(text)
    }
    root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END))
    return list
}
