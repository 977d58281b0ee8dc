/*
 * Sets up a slider as a progress bar that shows videoInfo.percent, then attaches SliderEvents.
 */
package com.syronix.download.view.item

import kotlin.jvm.internal.Lambda

internal class SliderBlock(private val ctx: DownloadPage) : Lambda<Unit>(1), Function1<com.tencent.kuikly.core.views.SliderView, Unit> {
    //slider组件
    override fun invoke(it: com.tencent.kuikly.core.views.SliderView) {
        it.attr {
            // A zero thumb size means the slider draws no handle, only the track and the progress
            // fill.
            thumbSize(com.tencent.kuikly.core.base.Size(0f, 0f))
            currentProgress(ctx.attr.videoInfo.percent)
            this.marginTop(14f)
            this.marginLeft(0f)
            // The width is the page width minus 64, for example 311 on a 375-wide page; the height
            // is given as 0.
            this.size(this@attr.pagerData.pageViewWidth - 64f, 0f)
            trackColor(com.tencent.kuikly.core.base.Color(0xFFEAEAEA))
            progressColor(com.tencent.kuikly.core.base.Color(0xFF2ED1A0))
        }

        it.event(SliderEvents)

    }
}
