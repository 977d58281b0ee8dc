package com.dradenor.course_ai.player.definition

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/** One definition of the video in the picker. */
data class AiDefinitionItem(val type: String, val name: String, val selected: Boolean)

/** The definition picker at the player's right: a pick hands the definition on and closes it. */
class AiDefinitionExt {
    private var listView: LinearLayout? = null
    private var callBack: Companion.DefinitionCallBack? = null

    fun setDefinitionCallBack(callBack: Companion.DefinitionCallBack) {
        this.callBack = callBack
    }

    fun addDefinitionList(root: ViewGroup, items: List<AiDefinitionItem>) {
        releaseListView()
        val list = LinearLayout(root.context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(0xCC000000.toInt())
        list.setOnClickListener { releaseListView() }
        for (item in items) {
            val text = TextView(root.context)
            text.text = item.name
            text.setTextColor(if (item.selected) Color.YELLOW else Color.WHITE)
            text.setPadding(40, 24, 40, 24)
            text.setOnClickListener {
                releaseListView()
                callBack?.selectedDefinition(item.type, item.name)
            }
            list.addView(text)
        }
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END))
        listView = list
    }

    fun releaseListView() {
        listView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        listView = null
    }

    companion object {
        interface DefinitionCallBack {
            fun selectedDefinition(definitionType: String, definitionName: String)
        }
    }
}
