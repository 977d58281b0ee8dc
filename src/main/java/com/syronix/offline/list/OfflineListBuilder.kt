/*
 * Builds the offline course list for one of three owners, chosen by which constructor made it. The
 * manager page gets shared attribute and per-index cell builders. The offline list page renders
 * one video cell per downloading item and reports selection counts to the bottom bar. The nav-bar
 * owner fills a header row through navBar instead of invoke. Selection state lives in the owners'
 * lists; this builder reads or resets it and posts notifications through KRNotifyModule.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.syronix.download.view.item.ItemRenderer
import com.syronix.bridge.pager.AppLog

/**
 * 离线课程列表构建 Block。
 *
 * 通过 `vforIndex` 按索引渲染课程 Cell：the manager page through `OfflineListDataProvider`, the
 * offline list page from its `offlineItems`. For the nav-bar page, [navBar] fills the title row.
 */
internal class OfflineListBuilder private constructor(
    private val page: ManagerPage?,
    private val ctx: OfflineListPage?,
    private val navCtx: NavBarBuilder?,
): Function1<ListView<*, *>, Unit> {
    /**
     * Each public constructor fills exactly one of the three fields, and that field decides what
     * invoke and navBar build.
     */
    constructor(page: ManagerPage) : this(page, null, null)
    constructor(ctx: OfflineListPage) : this(null, ctx, null)
    constructor(ctx: NavBarBuilder) : this(null, null, ctx)

    override fun invoke(it: ListView<*, *>) {
        // For the manager page, attributes and cells come from shared builders; the early return
        // skips the offline-list styling below.
        if (page != null) {
            it.attr(OfflineListAttrInit)
            it.vforIndex(OfflineListDataProvider(page), OfflineLoopBuilder(page))
            return
        }
        val list = it
        // A builder made from NavBarBuilder has neither page nor ctx, so invoke renders nothing
        // for it; its content comes from navBar.
        val ctx = this.ctx ?: return
        list.attr {
            flex(1f)
            backgroundColor(0xFFEDEFF0L)
        }
        ctx.apply {
            // The list is passed as a lambda, so vforIndex reads ctx.offlineDownloadingList
            // itself; one video cell is added per item, and the index arguments are ignored.
            list.vforIndex({ ctx.offlineDownloadingList }) { item, _, _ ->
                ItemRenderer.addVideoView(this) { page ->
                    page.attr {
                        videoInfo = item
                    }
                    page.event {
                        // Recounts the whole list on each callback rather than keeping a running
                        // total. For example, 2 of 5 selected posts selectCount 2 and hasSelectAll
                        // false, and 5 of 5 posts true. An empty list also posts hasSelectAll
                        // true, since 0 equals 0.
                        handler = {
                            var count: Int = 0
                            ctx.offlineDownloadingList.forEach {
                                // The count relies on the cell having already updated isSelected
                                // before this handler runs.
                                if (it.isSelected) {
                                    count ++
                                    AppLog.Toast2.log("tag5 loading hasSelected = ${it.resourceId}")
                                }
                            }
                            // Tell the bottom bar how many items are selected
                            val notifyModule = ctx.acquireModule("KRNotifyModule") as NotifyModule
                            val param = JSONObject()
                            param.put("selectCount", count)
                            param.put("hasSelectAll", count == ctx.offlineDownloadingList.count())
                            notifyModule.postNotify("notifyBottomOfflineLoading", param)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the builder was made from NavBarBuilder. It applies the header
     * attributes, then adds a back button, a title and a right-hand text button whose label and
     * colour come from ctx.managerButtonText and ctx.managerButtonEnable.
     */
    fun navBar(contentView: DivView) {
        val ctx = navCtx ?: return
        contentView.attr {
            HeaderBarAttr(this)
        }
        contentView.View {
            BackButtonView(ctx)(this)
        }
        contentView.View {
            TitleView(this)
        }
        contentView.View {
            attr {
                RightActionAttr(this)
            }
            Text {
                attr {
                    fontSize(14f)
                    text(ctx.managerButtonText)
                    color(
                        if (ctx.managerButtonEnable) {
                            Color.BLACK
                        } else {
                            Color.GRAY
                        },
                    )
                }
                event {
                    click {
                        // A disabled button only shows a toast; no state changes and no
                        // notification is sent.
                        if (ctx.managerButtonEnable) {
                            //展示管理，点击管理将所有选中的取消
                            if ("管理" == ctx.managerButtonText) {
                                // Clears every selection in the downloaded list so selection mode
                                // starts at zero; each changed item is assigned back to its index
                                // so the list sees a write, not only a field change.
                                for (i in ctx.offlineDownloadedList.indices) {
                                    val item = ctx.offlineDownloadedList[i]
                                    if (item.isSelected) {
                                        item.isSelected = false
                                        ctx.offlineDownloadedList[i] = item
                                    }
                                }
                                // The label becomes 取消, so the next enabled click takes the
                                // showManagerEntry branch.
                                ctx.managerButtonText = "取消"
                                ctx.bottomSpaceViewShow = false
                                //发送通知
                                val moduleLoadedClick = ctx.acquireModule<NotifyModule>("KRNotifyModule")
                                val dataLoadedClick = JSONObject()
                                dataLoadedClick.put("isShowButton", 1)
                                moduleLoadedClick.postNotify("managerLoadedClick", dataLoadedClick)
                                val moduleBottom = ctx.acquireModule<NotifyModule>("KRNotifyModule")
                                val dataBottom = JSONObject()
                                dataBottom.put("selectCount", 0)
                                dataBottom.put("hasSelectAll", false)
                                moduleBottom.postNotify("notifyBottomOffline", dataBottom)
                            } else {
                                ctx.showManagerEntry()
                            }
                        } else {
                            AppLog.toast("当前状态不可用22")
                        }
                    }
                }
            }
        }
    }

}
