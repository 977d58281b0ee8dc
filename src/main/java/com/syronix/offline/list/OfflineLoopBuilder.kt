/*
 * Builds one CourseItemView per loop item and attaches an event handler. When that handler fires,
 * it counts the selected courses on the page and posts the count through NotifyModule. The handler
 * reads ctx.offlineCourseModelDataList when the event fires, not when the view is built, so it
 * sees the selection states at that moment.
 */
package com.syronix.offline.list

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.syronix.offline.list.model.CourseItem

class OfflineLoopBuilder(private val ctx : ManagerPage) : (LoopDirectivesView, Any?, Int, Int) -> Unit {

    override fun invoke(loopView: LoopDirectivesView, itemData: Any?, indexInGroup: Int, index: Int) {
        if (PatchProxy.proxy(arrayOf(loopView, itemData, indexInGroup, index), this, changeQuickRedirect, false, 32688, arrayOf(LoopDirectivesView::class.java, Any::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // itemData must be a CourseItem; any other value, or null, makes this cast throw.
        val item = itemData as CourseItem
        loopView.CourseItemView {
            this.itemData = item
            event {
                handler = {
                    var hasSelected = 0
                    ctx.offlineCourseModelDataList.forEach eachItem@ {
                        if (it.isSelected) {
                            hasSelected ++
                        }
                    }
                    val module = ctx.acquireModule<NotifyModule>("KRNotifyModule")
                    module.postNotify("notifyBottomOffline", JSONObject().apply {
                        put("selectCount", hasSelected)
                        // True when every item is selected, e.g. 3 of 3; an empty list also gives
                        // true, since 0 == 0.
                        put("hasSelectAll", hasSelected == ctx.offlineCourseModelDataList.size)
                    })
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
