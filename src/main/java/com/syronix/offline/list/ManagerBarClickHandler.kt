/*
 * Handles taps on the manage/cancel button by reading and changing the page's managerButtonEnable,
 * managerButtonText, bottomSpaceViewShow and offlineDownloadingList. When the label is "管理", it
 * clears every selected item, switches the label to "取消" and hides the bottom space. It then posts
 * two KRNotifyModule notifications. Any other label is passed to ctx.onManagerClick().
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.syronix.bridge.pager.AppLog

/**
 * 管理/取消按钮点击处理。
 * 处于"管理"时清除所有选中项并通知底部栏，否则退出编辑。
 */
class ManagerBarClickHandler(private val ctx: OfflineListPage) : Function1<ClickParams, Unit> {

    override fun invoke(params: ClickParams) {
        if (ctx.managerButtonEnable) {
            if ("管理" == ctx.managerButtonText) {
                for (i in ctx.offlineDownloadingList.indices) {
                    val item = ctx.offlineDownloadingList[i]
                    if (item.isSelected) {
                        item.isSelected = false
                        ctx.offlineDownloadingList[i] = item
                    }
                }
                ctx.managerButtonText = "取消"

                ctx.bottomSpaceViewShow = false

                // 通知显示按钮
                val notify = ctx.acquireModule<NotifyModule>("KRNotifyModule")
                val data = JSONObject()
                data.put("isShowButton", 1)
                notify.postNotify("managerLoadingClick", data)

                // 通知底部栏：无选中项
                val notifyBottomOffline = ctx.acquireModule<NotifyModule>("KRNotifyModule")
                val notifyBottomOfflineData = JSONObject()
                // A selectCount of 0 with hasSelectAll false matches the loop above, which leaves
                // no item selected.
                notifyBottomOfflineData.put("selectCount", 0)
                notifyBottomOfflineData.put("hasSelectAll", false)
                notifyBottomOffline.postNotify("notifyBottomOffline", notifyBottomOfflineData)
            } else {
                ctx.onManagerClick()
            }
        } else {
            // When the button is disabled, only a toast is shown and no page state changes.
            AppLog.toast("当前状态不可用22")
        }
    }
}
