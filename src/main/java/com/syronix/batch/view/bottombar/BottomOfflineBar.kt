/*
 * Shows a full-width, 60-high bottom bar with a select-all toggle on the left half and a delete
 * button on the right half, split by a thin centred divider. Three named notifications registered
 * in created() all feed the same handler, which writes the selected count and select-all flag into
 * observable fields that the labels and colours read, so each payload re-renders the bar. The
 * listener references kept at creation are what viewWillUnload uses to unregister, so created()
 * must have run before unload.
 */
package com.syronix.batch.view.bottombar

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Percentage
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.syronix.bridge.pager.AppLog

class BottomOfflineBar : ComposeView<SwipeEmptyAttr, OfflineSelectEventScope>() {
    /**
     * Observable, so any attr block reading it is re-evaluated when a notification or click
     * changes it; NONE means no thread-safety handling for these writes.
     */
    private var selectCount by observable(ObservableThreadSafetyMode.NONE, 0)
    private var hasSelectAll by observable(ObservableThreadSafetyMode.NONE, false)

    lateinit var eventCallbackRef: String

    lateinit var eventCallbackRefDown: String

    lateinit var eventCallbackRefLoading: String

    override fun created() {
        super.created()
        // All three notifications share one handler, so a payload from any of them overwrites the
        // whole selection state.
        eventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify("notifyBottomOffline") { params ->
            applySelectionParams(params)
        }
        eventCallbackRefDown = acquireModule<NotifyModule>("KRNotifyModule").addNotify("notifyBottomOfflineLoaded") { params ->
            applySelectionParams(params)
        }
        eventCallbackRefLoading = acquireModule<NotifyModule>("KRNotifyModule").addNotify("notifyBottomOfflineLoading") { params ->
            applySelectionParams(params)
        }
    }

    // Updates the selection state from a notification payload.
    fun applySelectionParams(params: JSONObject?) {
        // A null payload is ignored and the previous state stays; a payload lacking a key sets
        // that field to the optInt or optBoolean fallback rather than keeping its old value.
        if (params != null) {
            val newSelectCount = params.optInt("selectCount")
            selectCount = newSelectCount
            val newHasSelectAll = params.optBoolean("hasSelectAll")
            hasSelectAll = newHasSelectAll
            AppLog.Toast2.log("tag5 Params selectCount= $selectCount " + " hasSelectAll= $hasSelectAll")
        }
    }

    override fun viewWillUnload() {
        super.viewWillUnload()
        // Each removal pairs a notification name with the reference returned when it was added;
        // removing with a mismatched reference would leave that listener registered.
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("notifyBottomOffline", eventCallbackRef)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("notifyBottomOfflineLoaded", eventCallbackRefDown)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("notifyBottomOfflineLoading", eventCallbackRefLoading)
    }

    override fun createAttr(): SwipeEmptyAttr {
        return SwipeEmptyAttr()
    }

    override fun createEvent(): OfflineSelectEventScope {
        return OfflineSelectEventScope()
    }

    override fun body(): ViewBuilder {
        // Captured because inside the builder lambdas `this` is the child view, not this bar.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    justifyContentCenter()
                    alignItemsStretch()
                    size(pagerData.pageViewWidth, 60f)
                }

                View {
                    attr {
                        allCenter()
                        flex(1f)
                    }
                    Text {
                        attr {
                            text(if (ctx.hasSelectAll) "取消全选" else "全选")
                            color(0xDE000000)
                            fontSize(16f)
                        }
                    }
                    event {
                        click {
                            // The flag is flipped locally first, so the label switches immediately
                            // and the handler receives the new value, e.g. false becomes true and
                            // true is passed.
                            ctx.hasSelectAll = !ctx.hasSelectAll
                            ctx.event.handlerSelect?.invoke(ctx.hasSelectAll)
                        }
                    }
                }
                View {
                    attr {
                        allCenter()
                        flex(1f)
                    }
                    Text {
                        attr {
                            // With selectCount 3 the label reads "删除(3)" in red; with 0 it reads
                            // "删除" in grey.
                            text("删除" + if (ctx.selectCount == 0) "" else "(" + ctx.selectCount + ")")
                            color(if (ctx.selectCount == 0) 0xFFA6A6A6 else 0xFFFE3B30)
                            fontSize(16f)
                        }
                    }
                    event {
                        click {
                            // Clicks with nothing selected are dropped, so handlerDelete only ever
                            // sees a positive count.
                            if (ctx.selectCount > 0) {
                                ctx.event.handlerDelete?.invoke(ctx.selectCount)
                            }
                        }
                    }
                }
                //分割线竖线
                View {
                    attr {
                        positionAbsolute()
                        width(1f)
                        height(15.8f)
                        top(23f)
                        bottom(0f)
                        // Placed at 50% of the width, the boundary between the two flex(1) halves;
                        // top 23 with height 15.8 roughly centres it in the 60-high bar.
                        left(Percentage(50f))
                        backgroundColor(0xFFE1E1E1)
                    }
                }
            }
        }
    }
}
