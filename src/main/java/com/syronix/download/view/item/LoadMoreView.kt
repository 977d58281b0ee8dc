/*
 * Builds a full-page-width row, 60 high, with an icon, a label and a right arrow, and passes a tap
 * to the handler on the event object that createEvent built.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class LoadMoreView : ComposeView<ComposeAttr, DownloadMoreEvent>() {

    companion object {
        /**
         * Returns the given view's event object; the click lambda calls it with this@LoadMoreView
         * so that it reads the outer view's event rather than the inner View's.
         */
        fun eventOf(view: LoadMoreView): DownloadMoreEvent {
            return view.event
        }
    }

    override fun createAttr(): ComposeAttr = composeAttr()

    override fun createEvent(): DownloadMoreEvent = composeEvent()

    open fun composeAttr() = ComposeAttr()

    open fun composeEvent() = DownloadMoreEvent()

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    // The 60 height lets the arrow's top offset of 20 centre its 20-high icon: 20
                    // + 20 + 20 = 60.
                    size(pagerData.pageViewWidth, 60f)
                }
                Image {
                    attr {
                        marginLeft(20f)
                        size(26f, 26f)
                        src(ImageUri.commonAssets("off_down_load_more.png"))
                    }
                }
                Text {
                    attr {
                        marginLeft(10f)
                        fontSize(14f)
                        color(0xDE000000)
                        text("下载更多章节")
                    }
                }
                Image {
                    attr {
                        top(20f)
                        bottom(0f)
                        right(20f)
                        // Taking the arrow out of the row flow pins it 20 from the right edge,
                        // whatever the label's length.
                        positionAbsolute()
                        size(20f, 20f)
                        src(ImageUri.commonAssets("mvp_off_arr_r.png"))
                    }
                }
                event {
                    click {
                        // Nothing happens on tap while handler is null.
                        eventOf(this@LoadMoreView).handler?.invoke()
                    }
                }
            }
        }
    }
}
