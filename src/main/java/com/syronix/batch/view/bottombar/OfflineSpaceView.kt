/*
 * Shows a bottom bar with the available and used offline storage figures and a hint line below
 * them. created() first loads both observable strings from the shared PageState singleton, then
 * subscribes to the "offlineUpdateSpace" notification. Each payload rewrites the strings and
 * writes them back to PageState, so a later instance starts from the latest figures. Because
 * body() reads the observable fields, changing them redraws the two value Text views.
 * viewWillUnload() removes the subscription with the reference stored at creation, so created()
 * must run before it.
 */
package com.syronix.batch.view.bottombar

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.syronix.bridge.pager.AppLog
import com.syronix.page.state.PageState

class OfflineSpaceView : ComposeView<OfflinePageScope, ComposeEvent>() {
    /**
     * Observable, so assignments made in the notification callback re-render the used-space Text.
     * It stays empty until created() loads it from PageState.
     */
    private var mAllReadyUseSpaceContent by observable(ObservableThreadSafetyMode.NONE, "")

    private var mAvailableSpaceContent by observable(ObservableThreadSafetyMode.NONE, "")

    /**
     * Handle returned by addNotify, kept so that viewWillUnload removes only this listener. It is
     * unset until created() runs.
     */
    lateinit var eventCallbackRef: String

    override fun createAttr(): OfflinePageScope = OfflinePageScope()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun created() {
        super.created()
        AppLog.log("OfflineSpaceView created")
        mAllReadyUseSpaceContent = PageState.Companion.getInstance().alreadyUseSpace
        mAvailableSpaceContent = PageState.Companion.getInstance().availableSpace
        eventCallbackRef = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify("offlineUpdateSpace") {
            AppLog.log("OfflineSpaceView 收到通知")
            // A null payload is ignored, so both fields and PageState keep their current values.
            it?.run {
                val available = optString("availableSpace")
                val alreadyUse = optString("alreadyUseSpace")
                AppLog.log("OfflineSpaceView available= $available  alreadyUse= $alreadyUse")
                // On OhOs the last two characters are split off with a space, so "12.5GB" becomes
                // "12.5 GB". Other platforms store the text exactly as received.
                if (pagerData.isOhOs) {
                    // Separate the two-character unit suffix from the number with a space
                    if (available.isNotEmpty() && alreadyUse.isNotEmpty()) {
                        // If either string is empty, neither field changes, and the write-back
                        // below stores the previous values again.
                        mAvailableSpaceContent = "${available.substring(0, available.length - 2)} ${
                            available.substring(
                                available.length - 2,
                                available.length
                            )
                        }"
                        mAllReadyUseSpaceContent = "${alreadyUse.substring(0, alreadyUse.length - 2)} ${
                            alreadyUse.substring(
                                alreadyUse.length - 2,
                                alreadyUse.length
                            )
                        }"
                    }
                } else {
                    mAvailableSpaceContent = available
                    mAllReadyUseSpaceContent = alreadyUse
                }
                // Written back after formatting, so the next created() loads text that already has
                // the space.
                PageState.Companion.getInstance().alreadyUseSpace = mAllReadyUseSpaceContent
                PageState.Companion.getInstance().availableSpace = mAvailableSpaceContent
            }
        }
    }

    override fun viewWillUnload() {
        super.viewWillUnload()
        AppLog.log("OfflineSpaceView viewWillUnload")
        // Uses the same event name and the stored reference. Without this call the listener stays
        // registered after the view unloads.
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).removeNotify("offlineUpdateSpace", eventCallbackRef)
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            View {
                attr {
                    flexDirectionColumn()
                    alignItemsCenter()
                    backgroundColor(Color.WHITE)
                    paddingTop(10f)
                    paddingBottom(if (pagerData.isAndroid) 10f else 27f)
                    // Height minus vertical padding leaves 26 on every platform: Android gives
                    // 46−10−10 and the others give 63−10−27. That space holds the 10-high row plus
                    // the hint line.
                    size(pagerData.pageViewWidth, if (pagerData.isAndroid) 46f else 63f)
                }
                View {
                    attr {
                        flexDirectionRow()
                        height(10f)
                    }
                    Text {
                        attr {
                            fontSize(10f)
                            text("可用空间：")
                            color(0x3D000000L)
                        }
                    }
                    Text {
                        attr {
                            fontSize(10f)
                            // Bound to the observable field, so each notification update refreshes
                            // this value in place.
                            text(mAvailableSpaceContent)
                            color(0xFF2ED1A0)
                        }
                    }
                    Text {
                        attr {
                            fontSize(10f)
                            text("   已用：")
                            color(0x3D000000L)
                        }
                    }
                    Text {
                        attr {
                            fontSize(10f)
                            text(mAllReadyUseSpaceContent)
                            color(0xFF2ED1A0)
                        }
                    }
                }
                Text {
                    attr {
                        // The row height plus this height and margin add up to 26 on both
                        // branches: iOS gives 10+11+5 and the others give 10+10+6. This matches
                        // the space left inside the padding.
                        height(if (pagerData.isIOS) 11f else 10f)
                        fontSize(10f)
                        marginTop(if (pagerData.isIOS) 5f else 6f)
                        text("请前往 课程主页-下载课程 下载更多内容")
                        color(0x3D000000L)
                    }
                }
            }
        }
    }
}
