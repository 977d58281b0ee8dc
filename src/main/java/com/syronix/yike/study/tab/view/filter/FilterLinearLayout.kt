package com.syronix.yike.study.tab.view.filter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.yike.study.tab.model.OptionListItem
import com.syronix.yike.study.tab.model.SySelectListItem

/**
 * The row of course filters: one button per filter of the outline, showing the chosen option's
 * name (or the filter's own name while nothing is chosen). A tap hands the filter and its chosen
 * values to the listener, which opens the option list.
 */
class FilterLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: FilterSelectListener? = null
    private val buttons = LinkedHashMap<String, TextView>()
    private val chosen = HashMap<String, OptionListItem>()
    private val filters = HashMap<String, SySelectListItem>()

    init {
        orientation = HORIZONTAL
    }

    fun setListener(listener: FilterSelectListener?) {
        this.listener = listener
    }

    fun initFilterList(list: List<SySelectListItem>?) {
        removeAllViews()
        buttons.clear()
        filters.clear()
        chosen.clear()
        list?.forEach { item ->
            val button = TextView(context)
            button.gravity = Gravity.CENTER
            button.setPadding(ScreenUtil.dp2px(12f), ScreenUtil.dp2px(6f), ScreenUtil.dp2px(12f), ScreenUtil.dp2px(6f))
            button.text = item.showName
            button.setOnClickListener { view ->
                view.isSelected = true
                listener?.onOptionSelected(view, item, chosen[item.selectName]?.values ?: "")
            }
            addView(button)
            buttons[item.selectName] = button
            filters[item.selectName] = item
        }
    }

    /** Ends a filter choice: [option] (when not null) becomes the filter's value. */
    fun onFinishFilter(item: SySelectListItem, option: OptionListItem?) {
        if (option != null) chosen[item.selectName] = option
        buttons[item.selectName]?.apply {
            isSelected = false
            text = chosen[item.selectName]?.showName ?: item.showName
        }
    }

    /** Drops every choice and shows each filter's own name again. */
    fun clearAllState() {
        chosen.clear()
        for ((key, button) in buttons) {
            button.isSelected = false
            button.text = filters[key]?.showName
        }
    }

    companion object {
        interface FilterSelectListener {
            fun onOptionSelected(view: View, item: SySelectListItem, values: String)
        }
    }
}
