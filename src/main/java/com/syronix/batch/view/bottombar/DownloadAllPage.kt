/*
 * Renders a bottom bar split into two equal halves by a thin divider. The left half calls
 * handlerDown only while downloading all is allowed. The right half always calls handlerCheck. The
 * allowed flag is copied from attr when created runs, then refreshed from PageState each time an
 * OfflineCanDownloadAll notification arrives. The listener registered in created is removed in
 * viewWillUnload using its stored id.
 */
package com.syronix.batch.view.bottombar

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Percentage
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.syronix.bridge.pager.AppLog
import com.syronix.page.state.PageState

class DownloadAllPage : ComposeView<SwipeEnabledAttr, OfflineEventScope>() {

    /**
     * Observable, so the label colour and the click guard in body follow changes; it stays false
     * until created copies attr.enabled.
     */
    private var mCanDownloadAll: Boolean by observable(ObservableThreadSafetyMode.NONE, false)

    // Id returned by addNotify, needed to unregister the listener on unload
    lateinit var eventCallbackRef: String

    override fun createAttr(): SwipeEnabledAttr {
        return SwipeEnabledAttr()
    }

    override fun createEvent(): OfflineEventScope {
        return OfflineEventScope()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    justifyContentCenter()
                    alignItemsStretch()
                    // The bar spans the full page width at a fixed height of 56, and the two
                    // flex(1f) children share that width equally.
                    size(this.pagerData.pageViewWidth, 56f)
                }
                View {
                    attr {
                        alignItemsCenter()
                        flex(1f)
                    }
                    Text {
                        attr {
                            marginTop(19f)
                            text("全部下载")
                            fontSize(16f)
                            // The colour is read from the observable flag, so the label dims to
                            // grey whenever downloading all is disallowed.
                            color(if (ctx.mCanDownloadAll) 0xDE000000 else 0xDE999999)
                        }
                    }
                    event {
                        click {
                            // Taps are ignored while the flag is false. When handlerDown is null,
                            // the safe call makes the tap do nothing as well.
                            if (ctx.mCanDownloadAll) {
                                ctx.event.handlerDown?.invoke()
                            }
                        }
                    }
                }
                View {
                    attr {
                        flex(1f)
                        alignItemsCenter()
                    }
                    Text {
                        attr {
                            marginTop(19f)
                            text("查看下载")
                            fontSize(16f)
                            color(0xDE000000)
                        }
                    }
                    event {
                        click {
                            ctx.event.handlerCheck?.invoke()
                        }
                    }
                }
                // The divider is absolutely positioned at the horizontal midpoint, between the
                // halves. It is 0.5 wide and 16 tall, starting 20 from the top.
                View {
                    attr {
                        positionAbsolute()
                        width(0.5f)
                        height(16f)
                        top(20f)
                        bottom(0f)
                        left(Percentage(50f))
                        backgroundColor(0xFFE1E1E1)
                    }
                }
            }

        }

    }

    override fun created() {
        super.created()
        // This value only seeds the flag. Any later notification overwrites it.
        mCanDownloadAll = attr.enabled
        AppLog.Toast2.log("tag5 mCanDownloadAll= $mCanDownloadAll")
        eventCallbackRef = (acquireModule<NotifyModule>("KRNotifyModule")).addNotify("OfflineCanDownloadAll") {
            // A null payload leaves the flag unchanged. Otherwise the new value comes from
            // PageState, not from the payload itself.
            if (it != null) {
                this.mCanDownloadAll = PageState.Companion.getInstance().hasAvailableItem()
                AppLog.Toast2.log("tag5  检查是否可以下载全部")
            }
        }
    }

    override fun viewWillUnload() {
        super.viewWillUnload()
        (acquireModule<NotifyModule>("KRNotifyModule")).removeNotify(
            "OfflineCanDownloadAll",
            eventCallbackRef
        )
    }
}
