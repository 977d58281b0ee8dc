/*
 * Builds the option rows in code. On tablets the window is just the list, 200 dp wide. On phones
 * it is a full-screen dimmed mask with the list at its top. Both callbacks are read when a tap
 * happens, so they may be set after construction. showAsDropDown picks the placement from
 * isTablet.
 */
package com.syronix.yike.study.tab.view.filter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.yike.study.tab.model.OptionListItem

/**
 * The option list of one course filter. The option whose values equal [selectedValues] is shown
 * selected; a tap on an option goes to the select callback, a tap on the dim area around the list
 * to the clear listener. On tablets the list opens at ([x], [y]) from the screen's top-right
 * corner, on phones below its anchor.
 */
class StudySelectPopWin(
    context: Context,
    selectedValues: String,
    options: List<OptionListItem>?,
    private val x: Int,
    private val y: Int,
    private val isTablet: Boolean
) : PopupWindow(context) {

    interface FilterSelectCallback {
        fun onOptionSelected(item: OptionListItem)
    }

    interface ClearSelectListener {
        fun onClear()
    }

    private var selectCallback: FilterSelectCallback? = null
    private var clearListener: ClearSelectListener? = null

    init {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        options?.forEach { option ->
            val row = TextView(context)
            row.text = option.showName
            // The match is on values. Options that share equal values all show as selected.
            row.isSelected = option.values == selectedValues
            // The selected row gets the highlight text colour, and the others get the normal text
            // colour.
            row.setTextColor(if (row.isSelected) Color.rgb(0xFF, 0x8A, 0x00) else Color.rgb(0x3D, 0x3C, 0x38))
            row.setPadding(ScreenUtil.dp2px(16f), ScreenUtil.dp2px(10f), ScreenUtil.dp2px(16f), ScreenUtil.dp2px(10f))
            // A row's own click handler takes its taps, so they never reach the mask behind it.
            row.setOnClickListener { selectCallback?.onOptionSelected(option) }
            list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        if (isTablet) {
            contentView = list
            // The tablet list is 200 dp wide and as tall as its rows.
            width = ScreenUtil.dp2px(200f)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            val mask = LinearLayout(context)
            mask.orientation = LinearLayout.VERTICAL
            // The alpha is 0x66, so the mask is black at about 40% opacity (102 of 255).
            mask.setBackgroundColor(Color.argb(0x66, 0, 0, 0))
            mask.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Only taps that land outside the rows, on the dimmed area, reach onClear.
            mask.setOnClickListener { clearListener?.onClear() }
            contentView = mask
            // The window is full screen so that the mask covers the whole page.
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Being focusable lets the window take touches and the back key. Outside touches dismiss
        // it.
        isFocusable = true
        isOutsideTouchable = true
        // The transparent background gives the window a background drawable for outside-touch
        // dismissal while the mask keeps its own colour.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setFilterSelectCallback(callback: FilterSelectCallback?) {
        selectCallback = callback
    }

    fun setClearSelectListener(listener: ClearSelectListener?) {
        clearListener = listener
    }

    override fun showAsDropDown(anchor: View) {
        // On tablets, x is measured from the right edge and y from the top. The anchor only
        // supplies the window to show in.
        if (isTablet) showAtLocation(anchor, Gravity.TOP or Gravity.END, x, y) else super.showAsDropDown(anchor)
    }
}
