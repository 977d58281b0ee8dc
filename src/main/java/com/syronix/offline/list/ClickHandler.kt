/*
 * Handles taps on the manage text. When the page is enabled and the text reads "管理", it clears
 * every selection, switches the text to "取消", calls setEditMode(false) and posts two
 * notifications. Any other text goes to the page's onManageClick. A disabled page only shows a
 * toast.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.syronix.bridge.pager.AppLog
import com.syronix.offline.list.model.CourseItem

class ClickHandler(private val ctx: ManagerPage) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        if (ctx.isEnabled()) {
            if ("管理" == ctx.buttonText()) {
                // Clear every selection before switching to the "取消" state
                val size = ctx.items().size
                // The size is read once, while items() is looked up again on each pass.
                for (i in 0 until size) {
                    // Every element must be a CourseItem, or this cast throws.
                    val courseItem = ctx.items()[i] as CourseItem
                    if (courseItem.isSelected) {
                        courseItem.isSelected = false
                        ctx.items()[i] = courseItem
                    }
                }
                ctx.setButtonText("取消")
                // Managing: the select bar takes the space line's place below the list.
                ctx.setEditMode(false)
                val notifyModule = ctx.acquireModule<NotifyModule>("KRNotifyModule")
                notifyModule.postNotify("managerOfflineClick", JSONObject().apply {
                    put("isShowButton", 1)
                })
                val offlineItemModule =
                    ctx.acquireModule<NotifyModule>("KRNotifyModule")
                // Reports zero selected and no select-all, which matches the selections cleared
                // above.
                offlineItemModule.postNotify("notifyBottomOffline", JSONObject().apply {
                    put("selectCount", 0)
                    put("hasSelectAll", false)
                })
            } else {
                // Any text other than "管理", such as the "取消" set above, goes to the page's own
                // handler.
                ctx.onManageClick()
            }
        } else {
            AppLog.Toast2.show("当前状态不可用22")
        }
    }
}
