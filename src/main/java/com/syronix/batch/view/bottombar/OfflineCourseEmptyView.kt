/*
 * Shows a fixed empty-state placeholder for offline courses: an illustration, a bold "no offline
 * courses yet" headline and a grey two-line hint to download key courses. It is stacked in one
 * centered column and has no state, data or callbacks.
 */
package com.syronix.batch.view.bottombar

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

class OfflineCourseEmptyView : ComposeView<ComposeAttr, ComposeEvent>() {
    /**
     * Both factories return fresh default objects, so this view adds no custom attributes or
     * events.
     */
    override fun createAttr(): ComposeAttr {
        return newComposeAttr()
    }

    override fun createEvent(): ComposeEvent {
        return newComposeEvent()
    }

    fun newComposeAttr(): ComposeAttr = ComposeAttr()

    fun newComposeEvent(): ComposeEvent = ComposeEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            View {
                attr {
                    // Centers each child horizontally, so the image and texts of different widths
                    // share one axis.
                    alignItemsCenter()
                }
                Image {
                    attr {
                        size(160f, 120f)
                        src(ImageUri.commonAssets("icon_mix_course_cache_empty_let_go.png"))
                    }
                }
                Text {
                    attr {
                        margin(top = 15f)
                        fontSize(16f)
                        // The colors are opaque ARGB values: dark grey for the headline and
                        // lighter grey for both hint lines.
                        color(0xff333333)
                        fontWeightBold()
                        text("暂无离线课程")
                    }
                }
                Text {
                    attr {
                        margin(top = 9f)
                        fontSize(14f)
                        color(0xff999999)
                        // The hint is split into two Text views, with 2f between them, so the
                        // break falls at the comma rather than wherever wrapping would put it.
                        text("你可以将重难点课程下载，")
                    }
                }
                Text {
                    attr {
                        margin(top = 2f)
                        fontSize(14f)
                        color(0xff999999)
                        text("方便随时观看喔~")
                    }
                }
            }
        }
    }
}
