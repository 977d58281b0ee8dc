package com.dradenor.course_ai.player.definition

import android.view.ViewGroup
import android.widget.LinearLayout
import com.dradenor.course_ai.player.showPickerList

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
        listView = showPickerList(root, items.map { it.name }, items.indexOfFirst { it.selected }) {
            listView = null
            callBack?.selectedDefinition(items[it].type, items[it].name)
        }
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
