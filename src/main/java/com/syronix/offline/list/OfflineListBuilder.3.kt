package com.syronix.offline.list

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.ListView
import com.syronix.download.view.item.ItemRenderer
import com.syronix.offline.log.AppLog

internal class OfflineListBuilder(private val ctx: OfflineListPage): (ListView<*, *>)-> Unit {
    override fun invoke(list: ListView<*, *>) {
        list.attr {
            flex(1f)
            backgroundColor(0xFFEDEFF0L)
        }
        ctx.apply {
            // Items come from a lambda, so each evaluation reads ctx.offlineItems afresh.
            list.vforIndex({ ctx.offlineItems }) { item, _, _ ->
                ItemRenderer.render(this) {
                    attr {
                        bindItem(item)
                    }
                    event {
                        onLoading {
                            // Recounts across the whole list on each loading event, not only this
                            // item, so the bottom bar receives the current total.
                            var count: Int = 0
                            ctx.offlineItems.forEach {
                                if (it.isSelected) {
                                    count ++
                                    AppLog.Toast2.log("tag5 loading hasSelected = ${it.selectedValue}")
                                }
                            }
                            // Tell the bottom bar how many items are selected
                            val notifyModule = ctx.acquireModule("KRNotifyModule") as NotifyModule
                            val param = JSONObject()
                            param.put("selectCount", count)
                            // With an empty list both counts are 0, so hasSelectAll is sent as
                            // true.
                            param.put("hasSelectAll", count == ctx.offlineItems.count())
                            notifyModule.postNotify("notifyBottomOfflineLoading", param)
                        }
                    }
                }
            }
        }
    }
}
